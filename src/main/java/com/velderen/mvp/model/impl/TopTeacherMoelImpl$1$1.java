package com.velderen.mvp.model.impl;

import com.velderen.http.HttpGsonParse;

/**
 * Parser for the follow reply; its body is read as a plain Object.
 */
class TopTeacherMoelImpl$1$1 extends HttpGsonParse<Object>
{
	final TopTeacherMoelImpl$1 outer;

	TopTeacherMoelImpl$1$1(TopTeacherMoelImpl$1 outer)
	{
		this.outer = outer;
	}
}
