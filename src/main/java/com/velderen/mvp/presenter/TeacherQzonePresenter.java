/*
 * Abstract presenter over TeacherQzoneModelImpl and TeacherQzoneView. getCurUserBean returns a
 * UserBean, and three void operations each take one ID String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.impl.TeacherQzoneModelImpl;
import com.velderen.mvp.views.TeacherQzoneView;

public abstract class TeacherQzonePresenter extends BasicPresenter<TeacherQzoneModelImpl, TeacherQzoneView> {

    public abstract UserBean getCurUserBean();

    public abstract void getTeacherInfo(String userId);

    public abstract void reqConcernUser(String teacherId);

    public abstract void reqUnconcernUser(String teacherId);
}
