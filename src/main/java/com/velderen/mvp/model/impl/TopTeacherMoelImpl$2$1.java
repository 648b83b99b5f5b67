package com.velderen.mvp.model.impl;

import com.velderen.http.HttpGsonParse;

/**
 * Parser for the unfollow reply; its body is read as a plain Object.
 */
class TopTeacherMoelImpl$2$1 extends HttpGsonParse<Object>
{
	final TopTeacherMoelImpl$2 outer;

	TopTeacherMoelImpl$2$1(TopTeacherMoelImpl$2 outer)
	{
		this.outer = outer;
	}
}
