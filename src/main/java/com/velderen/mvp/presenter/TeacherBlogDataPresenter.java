/*
 * Abstract list presenter that only fixes the type arguments: TeacherBlogDataModelImpl,
 * TeacherBlogDataView and BaseBean items.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.TeacherBlogDataModelImpl;
import com.velderen.mvp.views.TeacherBlogDataView;

public abstract class TeacherBlogDataPresenter extends CommListPresenter<TeacherBlogDataModelImpl, TeacherBlogDataView, BaseBean> {
}
