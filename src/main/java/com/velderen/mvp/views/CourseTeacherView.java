/*
 * Common list view of BaseBean items that adds no callbacks of its own.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

public interface CourseTeacherView extends CommListView<BaseBean> {
}
