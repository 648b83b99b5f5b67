package com.velderen.mvp.model.impl;

import com.velderen.beans.ClassBean;
import com.velderen.http.HttpGsonParse;

/**
 * parser for one ClassBean, read from the key the callback passes in.
 */
class ClassInfoModelImpl$1$1 extends HttpGsonParse<ClassBean> {
	ClassInfoModelImpl$1$1(ClassInfoModelImpl$1 callback, String key) {
		super(key);
	}
}
