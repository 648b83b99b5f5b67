/*
 * Top-teacher list view that receives a concern result with its type and list position.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.TopTeacherBean;

public interface TopTeacherView extends CommListView<TopTeacherBean> {

    void concernResult(int code, int concernType, int position);
}
