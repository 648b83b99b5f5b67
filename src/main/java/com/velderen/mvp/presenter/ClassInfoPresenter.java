/*
 * Abstract list presenter over ClassInfoModelImpl and ClassInfoView with BaseBean items. Its two
 * added accessors return raw List types, so callers must cast the elements themselves.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.ClassInfoModelImpl;
import com.velderen.mvp.views.ClassInfoView;

import java.util.List;

public abstract class ClassInfoPresenter extends CommListPresenter<ClassInfoModelImpl, ClassInfoView, BaseBean> {

    public abstract List getStudentList();

    public abstract List getTeacherList();
}
