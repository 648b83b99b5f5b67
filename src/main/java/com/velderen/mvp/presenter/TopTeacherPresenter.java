/*
 * Abstract list presenter over TopTeacherMoelImpl and TopTeacherView with TopTeacherBean items.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.mvp.model.impl.TopTeacherMoelImpl;
import com.velderen.mvp.views.TopTeacherView;

public abstract class TopTeacherPresenter extends CommListPresenter<TopTeacherMoelImpl, TopTeacherView, TopTeacherBean> {

    /**
     * The teacher ID is an int while the user ID is a String.
     */
    public abstract void concernTopTeacher(int concernType, int teacherId, String userId);
}
