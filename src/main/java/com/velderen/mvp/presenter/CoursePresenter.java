/*
 * Abstract list presenter over CourseMoelImpl and CourseView with BaseBean items; of its four
 * added operations, only getCBOK returns a value, a ConditionBean.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.CourseMoelImpl;
import com.velderen.mvp.views.CourseView;

public abstract class CoursePresenter extends CommListPresenter<CourseMoelImpl, CourseView, BaseBean> {

    public abstract void playVideo(int index);

    public abstract void cancelPalyVideo();

    public abstract void reqServerTime();

    public abstract ConditionBean getCBOK();
}
