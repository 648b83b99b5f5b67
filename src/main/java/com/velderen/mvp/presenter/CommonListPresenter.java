/*
 * Base for list presenters that delays and gates loading. refreshList() marks a refresh, hides the
 * footer and posts message 1 half a second later. The handler turns that message into
 * loadIfNetworkAvailable(), which calls the subclass's loadData() only with a network and loading
 * enabled.
 */
package com.velderen.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.mvp.views.CommonListView;
import com.velderen.receiver.ReceiverCutIn;

public abstract class CommonListPresenter<T, M extends BasicModel, V extends BasicView> extends ReceiverCutIn<M, V> {

	protected boolean isRefreshing = true;
	protected boolean isLoadEnabled = true;
	protected boolean isLoading = false;
	protected boolean isLoadingMore = false;
	private CommonListView<T> listView;

	/**
	 * 获取列表数据，增加网络状态检测
	 */
	final void loadIfNetworkAvailable() {
		if(!NetUtils.isNetworkAvailable(MainApp.getInstance())) {
			// 如果网络不可用，那么停止载入数据
			isLoading = false;
			return;
		}

		if (isLoadEnabled)
			loadData();
	}

	/**
	 * 执行列表刷新
	 */
	final void refreshList(){
		isRefreshing = true;
		if (listView != null)
			listView.setDismissFootView(true);
		messageHandler.sendEmptyMessageDelayed(1,500);
	}

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					loadIfNetworkAvailable();
					break;
				case 4:
					refreshList();
					break;
			}
		}
	};

	public abstract void loadData();
}
