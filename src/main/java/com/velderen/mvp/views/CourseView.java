/*
 * BaseBean list view that also receives a time string, search conditions, a loading signal, search
 * parameters and a sort order.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;

public interface CourseView extends CommListView<BaseBean> {

    void timeResult(String time);

    void searchWay(ConditionBean bean);

    void showLoading();

    void onSearchListener(EduReqParam param);

    void onSearchOrder(int order);
}
