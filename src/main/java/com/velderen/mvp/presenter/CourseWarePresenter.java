/*
 * Abstract list presenter that only fixes the type arguments: CourseWareModelImpl, CourseWareView
 * and CourseWareInfo items.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CourseWareInfo;
import com.velderen.mvp.model.impl.CourseWareModelImpl;
import com.velderen.mvp.views.CourseWareView;

public abstract class CourseWarePresenter extends CommListPresenter<CourseWareModelImpl, CourseWareView, CourseWareInfo> {
}
