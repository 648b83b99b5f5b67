/*
 * Abstract list presenter that only fixes the type arguments: CourseTeacherModelImpl,
 * CourseTeacherView and BaseBean items.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.CourseTeacherModelImpl;
import com.velderen.mvp.views.CourseTeacherView;

public abstract class CourseTeacherPresenter extends CommListPresenter<CourseTeacherModelImpl, CourseTeacherView, BaseBean> {
}
