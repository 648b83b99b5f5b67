/*
 * Model contract for a list of beans: the list presenter reads the data, count and single items
 * through it, removes items by index, and asks it to fetch or cancel a request for a given
 * RefreshMode.
 */
package com.edu.viewlibrary.basic.mvp.model;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode;

import java.util.List;

public abstract interface CommListModel<B extends BasicBean> extends
		BasicModel {
	public abstract List<B> getData();

	public abstract int getCount();

	public abstract B getItem(int index);

	public abstract boolean removeItem(int index);

	public abstract void reqData(RefreshMode refreshMode,
			EduReqParam eduReqParam);

	public abstract void cancelReqData();
}
