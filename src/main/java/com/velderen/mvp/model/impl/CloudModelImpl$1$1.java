package com.velderen.mvp.model.impl;

import com.velderen.beans.CloudBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the resource list, read from the key the callback passes in.
 */
class CloudModelImpl$1$1 extends HttpGsonParse<List<CloudBean>> {
	CloudModelImpl$1$1(CloudModelImpl$1 callback, String key) {
		super(key);
	}
}
