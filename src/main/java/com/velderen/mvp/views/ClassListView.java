/*
 * Common list view of ClassBean items that adds no callbacks of its own.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.ClassBean;

public interface ClassListView extends CommListView<ClassBean> {
}
