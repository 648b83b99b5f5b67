package com.velderen.mvp.model.impl;

import com.velderen.http.HttpGsonParse;

/**
 * Parser for the name-update reply; its body is read as a plain Object.
 */
class UpdateInfoModelImpl$1$1 extends HttpGsonParse<Object>
{
	final UpdateInfoModelImpl$1 outer;

	UpdateInfoModelImpl$1$1(UpdateInfoModelImpl$1 outer)
	{
		this.outer = outer;
	}
}
