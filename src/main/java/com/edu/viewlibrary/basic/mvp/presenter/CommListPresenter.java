/*
 * Drives a list screen: onCreate finds a Context from the view, registers a connectivity receiver
 * and, unless disabled, starts a first load. That load shows the refreshing view and a loading
 * dialog, then 500 ms later mUIHandler calls startRequest, which checks the network and asks the
 * model for data with the view's request parameters. Results return through checkNetData or
 * netDataFailed, which push data to the view and end its refresh. onDestroy undoes the receiver
 * and pending messages and releases model and view.
 */
package com.edu.viewlibrary.basic.mvp.presenter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicApplication;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.DialogLoadingView;

import java.util.List;

public abstract class CommListPresenter<M extends CommListModel, V extends CommListView, B extends BasicBean>
		extends BasicPresenter<M, V> {
	/**
	 * fristRequest always resets the mode to NONE; startRequest passes whatever mode it receives
	 * on to the model's reqData.
	 */
	public enum RefreshMode {
		NONE,
		PULL,
		MORE;
	}

	protected RefreshMode refreshMode = RefreshMode.NONE;
	protected boolean firstRun = true;
	/**
	 * Set false by startRequest when no network is available and true again by checkNetData;
	 * netDataFailed reads it to decide whether to clear the view.
	 */
	protected boolean reqSuccess = true;
	private static final int REQUEST_FRIST = 1;// 请求第一页
	private static final int REQUEST_START = 2;// 开始请求网络
	/**
	 * Milliseconds between fristRequest and the REQUEST_START message that actually issues the
	 * request.
	 */
	private static final int REQUEST_DELAY = 500;// 请求网络延时时间
	// 进入后是否刷新
	private boolean firstRefesh = true;
	private BroadcastReceiver mReceiver;
	/**
	 * Guards registration so the receiver is registered and unregistered at most once per
	 * registerReceiver/unregisterReceiver pair.
	 */
	private boolean mReceiverTag = false;
	/**
	 * Stays null when the view is neither a BasicActivity nor a BasicFragment; fristRequest then
	 * skips the loading dialog.
	 */
	private Context context = null;
	private Dialog mDialog;

	// 判断后台数据是否成功
	protected void checkNetData(final List<B> items) {
		// A null list is treated as a failed request; an empty list still counts as success and is
		// handed to the view.
		if (items == null) {
			netDataFailed();
		} else {
			this.reqSuccess = true;
			this.firstRun = false;
			if (((CommListView) this.basicView).isRefreshing()) {
				((CommListView) this.basicView).showRefreshingView(false);
			}
			((CommListView) basicView).setData(items);
			((CommListView) this.basicView).refreshComplete();
		}
	}

	protected void netDataFailed() {
		// The view's data is cleared only when the last startRequest found no network; otherwise
		// existing items stay and only the refresh is ended.
		if (!reqSuccess) {
			((CommListView) this.basicView).setData(null);
		}
		((CommListView) this.basicView).refreshComplete();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the presenter;
	 * REQUEST_START reads refreshMode when it is handled, not when it was posted.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_FRIST:
				fristRequest();
				break;
			case REQUEST_START:
				startRequest(refreshMode);
				break;
			}
		}
	};

	public boolean enterRefresh() {
		return firstRefesh;
	}

	/**
	 * Returns false without touching context or the receiver when the base class could not build
	 * the model.
	 */
	@Override
	public boolean onCreate(V view) {
		boolean result = true;
		if (!super.onCreate(view)) {
			result = false;
		} else {
			if (basicView instanceof BasicActivity) {
				context = (Context) basicView;
			} else if (basicView instanceof BasicFragment) {
				context = ((BasicFragment) basicView).getActivity();
			}
			// Must come after the context lookup above, since registration goes through that
			// context.
			registerReceiver();
			// firstRefesh defaults to true; call setFirstRefesh(false) before onCreate to skip the
			// automatic first load.
			if (enterRefresh()) {
				fristRequest();
			}
		}
		return result;
	}

	public RefreshMode getRefreshMode() {
		return refreshMode;
	}

	public void setFirstRefesh(boolean firstRefesh) {
		this.firstRefesh = firstRefesh;
	}

	public int getCount() {
		return ((CommListModel) this.basicModel).getCount();
	}

	public List<B> getData() {
		return ((CommListModel) this.basicModel).getData();
	}

	public B getItem(int index) {
		return (B) ((CommListModel) this.basicModel).getItem(index);
	}

	public boolean removeItem(int pos) {
		return ((CommListModel) this.basicModel).removeItem(pos);
	}

	/**
	 * Only schedules the request: the network call happens REQUEST_DELAY ms later, so a mode
	 * change within that window is used by startRequest.
	 */
	final void fristRequest() {
		refreshMode = RefreshMode.NONE;
		((CommListView) basicView).showRefreshingView(true);
		if (context != null) {
			mDialog = DialogLoadingView.createLoadingDialog(context, "加载中...");
		}
		mUIHandler.sendEmptyMessageDelayed(REQUEST_START, REQUEST_DELAY);
	}

	public void startRequest(RefreshMode mode) {
		refreshMode = mode;
		// With no network the model is not asked for data and the view's refresh is not ended
		// here.
		if (!NetUtils.isNetworkAvailable(BasicApplication.getInstance())) {
			this.reqSuccess = false;
		} else {
			((CommListModel) this.basicModel).reqData(refreshMode,
					((CommListView) this.basicView).eduReqParam());
		}
		// The dialog closes as soon as the request is issued, not when its data arrives.
		if (mDialog != null) {
			DialogLoadingView.closeDialog(mDialog);
		}
	}

	public void cancelReq() {
		((CommListModel) this.basicModel).cancelReqData();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
		// Drops a still-pending REQUEST_START so no request starts after destroy.
		mUIHandler.removeCallbacksAndMessages(null);
		((CommListModel) this.basicModel).release();
		((CommListView) this.basicView).releaseView();
	}

	/**
	 * Hook for subclasses to add more actions; whatever filter it returns is the one registered.
	 */
	protected IntentFilter addReceiverAction(IntentFilter intentFilter) {
		return intentFilter;
	}

	/**
	 * Any extra actions added through addReceiverAction also arrive here; this base version only
	 * reacts to connectivity changes.
	 */
	protected void acceptReceiver(Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (this.basicView != null) {
				boolean isConnect = NetUtils
						.isNetworkAvailable(BasicApplication.getInstance());
				((CommListView) this.basicView).netChanged(isConnect);
			}
		}
	}

	protected void registerReceiver() {
		// A new receiver object is created on every call, but it is registered only when none is
		// currently registered.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				acceptReceiver(intent);
			}
		};
		if (!mReceiverTag) {
			IntentFilter intentFilter = new IntentFilter();
			mReceiverTag = true;
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter = addReceiverAction(intentFilter);
			context.registerReceiver(mReceiver, intentFilter);
		}
	}

	protected void unregisterReceiver() {
		// Closing the loading dialog here lets onDestroy dismiss a dialog whose request never
		// started.
		if (mDialog != null) {
			DialogLoadingView.closeDialog(mDialog);
		}
		if (mReceiverTag) {
			mReceiverTag = false;
			if (mReceiver != null) {
				context.unregisterReceiver(mReceiver);
			}
		}
	}
}
