/*
 * Search screen callbacks: the history, courseware and album results, showing and hiding its own
 * waiting indicator, and refresh completion. It declares the waiting methods itself instead of
 * extending IWaitingView.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;

import java.util.List;

public interface SearchView extends BasicView {

    void historySearch(List<HistoryBean> list);

    void searchResult(List<CoursewareBean> list);

    void albumResult(List<BaseBean> list);

    void showWaiting();

    void hideWaiting();

    void refreshComplete();
}
