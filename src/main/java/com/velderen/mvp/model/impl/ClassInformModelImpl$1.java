package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.Collections;
import java.util.List;

class ClassInformModelImpl$1 extends HttpCallback<List<PublishMessageBean>> {
	final ClassInformModelImpl model;
	final CommListPresenter.RefreshMode mode;

	ClassInformModelImpl$1(ClassInformModelImpl model, CommListPresenter.RefreshMode mode) {
		this.model = model;
		this.mode = mode;
	}

	@Override
	public HttpGsonParse<List<PublishMessageBean>> createParser() {
		return new ClassInformModelImpl$1$1(this, "messageList");
	}

	@Override
	public void onResponse(HttpResponse<List<PublishMessageBean>> reponse){
		List newList = reponse.getData();
		if (newList != null)
			Collections.sort(newList);
		// MORE appends to the existing list. Any other mode, or no list yet, replaces it, even
		// with null.
		if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.messages != null)) {
			if (reponse.getData() != null)
				this.model.messages.addAll(newList);
		} else {
			this.model.messages = newList;
		}

		// the whole accumulated list is sent, not just the new page.
		if (this.model.handler != null)
			this.model.handler.sendMessage(2306, this.model.messages);

	}
}
