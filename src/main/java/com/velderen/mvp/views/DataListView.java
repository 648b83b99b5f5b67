/*
 * BaseBean list view that receives the result code and list index of unconcern, share deletion and
 * uncollect, plus an adapter refresh.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

public interface DataListView extends CommListView<BaseBean> {

    void unconcernResult(int code, int index);

    void deleteShareResult(int code, int index);

    void uncollectResult(int code, int index);

    void refreshAdapter();
}
