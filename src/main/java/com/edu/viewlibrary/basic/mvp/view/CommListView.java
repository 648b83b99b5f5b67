package com.edu.viewlibrary.basic.mvp.view;

import com.edu.viewlibrary.basic.comm.EduReqParam;

import java.util.List;

/**
 * View side of CommListPresenter: it supplies the request parameters and shows the list.
 */
public abstract interface CommListView<B> extends BasicView {
	public abstract EduReqParam eduReqParam();

	public abstract boolean isRefreshing();

	public abstract void showRefreshingView(boolean show);

	/**
	 * A null list means the request failed.
	 */
	public abstract void setData(List<B> items);

	public abstract void refreshComplete();
}
