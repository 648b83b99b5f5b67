package com.velderen.mvp.model.impl;

import com.velderen.beans.ClassBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the class list, read from the key the callback passes in.
 */
class ClassListModelImpl$1$1 extends HttpGsonParse<List<ClassBean>> {
	ClassListModelImpl$1$1(ClassListModelImpl$1 callback, String key) {
		super(key);
	}
}
