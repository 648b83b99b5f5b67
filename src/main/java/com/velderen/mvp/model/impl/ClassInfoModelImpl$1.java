package com.velderen.mvp.model.impl;

import com.velderen.beans.ClassBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

class ClassInfoModelImpl$1 extends HttpCallback<ClassBean> {
	final ClassInfoModelImpl model;

	ClassInfoModelImpl$1(ClassInfoModelImpl model) {
		this.model = model;
	}

	@Override
	public HttpGsonParse<ClassBean> createParser() {
		// the class is read from the "classInfo" key.
		return new ClassInfoModelImpl$1$1(this, "classInfo");
	}

	@Override
	public void onResponse(HttpResponse<ClassBean> reponse) {
		ClassBean classInfo = reponse.getData();

		// stored before notifying, so the receiver of 2049 can already read students and teachers
		// from the model.
		this.model.classInfo = classInfo;

		if (this.model.handler != null)
			this.model.handler.sendMessage(2049, reponse.getData());
	}
}
