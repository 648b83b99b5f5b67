package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

class CloudModelImpl$1 extends HttpCallback<List<CloudBean>> {
	final CloudModelImpl model;
	final CommListPresenter.RefreshMode mode;

	CloudModelImpl$1(CloudModelImpl model, CommListPresenter.RefreshMode mode) {
		this.model = model;
		this.mode = mode;
	}

	@Override
	public HttpGsonParse<List<CloudBean>> createParser() {
		return new CloudModelImpl$1$1(this, "resList");
	}

	@Override
	public void onResponse(HttpResponse<List<CloudBean>> reponse) {
		// without a handler the response is discarded, so clouds stops changing after release.
		if (this.model.handler != null) {
			// MORE appends a page. Otherwise, or with nothing loaded yet, the response replaces
			// the list. The whole list is then sent with 1038.
			if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.clouds != null)) {
				if (reponse.getData() != null)
					this.model.clouds.addAll(reponse.getData());
			}else {
				this.model.clouds = reponse.getData();
			}
		}
		if (this.model.handler != null)
			this.model.handler.sendMessage(1038, this.model.clouds);
	}
}
