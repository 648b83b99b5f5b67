/*
 * Common list view of PingAnBean items, driven by PingAnPresenterImpl.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.PingAnBean;

public interface PingAnView extends CommListView<PingAnBean> {
}
