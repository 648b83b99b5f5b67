/*
 * Common list view declared with the raw type, so its items are untyped.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;

public interface CourseWareView extends CommListView {
}
