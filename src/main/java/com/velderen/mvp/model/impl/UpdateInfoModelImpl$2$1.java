package com.velderen.mvp.model.impl;

import com.velderen.http.HttpGsonParse;

/**
 * Parser for the sex-update reply; its body is read as a plain Object.
 */
class UpdateInfoModelImpl$2$1 extends HttpGsonParse<Object>
{
	final UpdateInfoModelImpl$2 outer;

	UpdateInfoModelImpl$2$1(UpdateInfoModelImpl$2 outer)
	{
		this.outer = outer;
	}
}
