package com.velderen.mvp.model.impl;

import com.velderen.beans.TopTeacherBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * Parser built with the data key that createParser passes in, "teacherList".
 */
class TopTeacherMoelImpl$3$1 extends HttpGsonParse<List<TopTeacherBean>>
{
	final TopTeacherMoelImpl$3 outer;

	TopTeacherMoelImpl$3$1(TopTeacherMoelImpl$3 outer, String dataKey)
	{
		super(dataKey);
		this.outer = outer;
	}
}
