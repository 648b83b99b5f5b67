/*
 * Abstract list presenter that only fixes the type arguments, a ClassListModelImpl model, a
 * ClassListView view and ClassBean items, and adds no members.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.model.impl.ClassListModelImpl;
import com.velderen.mvp.views.ClassListView;

public abstract class ClassListPresenter extends CommListPresenter<ClassListModelImpl, ClassListView, ClassBean> {
}
