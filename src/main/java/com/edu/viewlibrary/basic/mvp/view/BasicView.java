/*
 * Calls every MVP view answers: network change, refresh, release, and a toast from a string
 * resource.
 */
package com.edu.viewlibrary.basic.mvp.view;

import android.support.annotation.StringRes;

public abstract interface BasicView {
	public abstract void netChanged(boolean isConnect);

	public abstract void refreshView();

	public abstract void releaseView();

	public abstract void toast(@StringRes int id);
}
