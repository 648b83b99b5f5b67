package com.velderen.mvp.model.impl;

import com.velderen.beans.ClassBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

class ClassListModelImpl$1 extends HttpCallback<List<ClassBean>> {
	final ClassListModelImpl model;

	ClassListModelImpl$1(ClassListModelImpl model) {
		this.model = model;
	}

	@Override
	public HttpGsonParse<List<ClassBean>> createParser() {
		// classes are read from the "classInfoList" key.
		return new ClassListModelImpl$1$1(this, "classInfoList");
	}

	@Override
	public void onResponse(HttpResponse<List<ClassBean>> reponse) {
		// replaces the list outright, even with null, and stores it before the handler is told.
		this.model.classes = reponse.getData();
		if (this.model.handler != null)
			this.model.handler.sendMessage(2050, reponse.getData());

	}

}
