package com.velderen.mvp.model.impl;

import com.velderen.http.HttpGsonParse;

/**
 * Parser for the email-update reply; its body is read as a plain Object.
 */
class UpdateInfoModelImpl$3$1 extends HttpGsonParse<Object>
{
	final UpdateInfoModelImpl$3 outer;

	UpdateInfoModelImpl$3$1(UpdateInfoModelImpl$3 outer)
	{
		this.outer = outer;
	}
}
