package com.velderen.mvp.model.impl;

import com.velderen.beans.PublishMessageBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the message list, read from the key the callback passes in.
 */
class ClassInformModelImpl$1$1 extends HttpGsonParse<List<PublishMessageBean>> {
	ClassInformModelImpl$1$1(ClassInformModelImpl$1 callback, String key) {
		super(key);
	}
}
