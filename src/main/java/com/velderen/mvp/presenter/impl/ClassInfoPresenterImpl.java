/*
 * Shows class membership. onCreate initialises the model, reports the user type to the view at
 * once, and then installs a handler that fills the view's list from a ClassBean's student list.
 * The two getters read the model's student and teacher lists directly and return null when there
 * is no model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.model.impl.ClassInfoModelImpl;
import com.velderen.mvp.presenter.ClassInfoPresenter;
import com.velderen.mvp.views.ClassInfoView;

import java.util.List;

@MvpClass(mvpClass = ClassInfoModelImpl.class)
public class ClassInfoPresenterImpl extends ClassInfoPresenter {

    @Override
    public boolean onCreate(final ClassInfoView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        // The user type is read synchronously, right after init, rather than through the handler.
        this.basicView.userTypeResult(this.basicModel.getUserType());
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                // Only type 2049 changes the data, but refreshComplete runs for every message
                // type, so the view's refresh also ends on other replies.
                if (type == 2049) {
                    ClassBean classBean = (ClassBean) msg.obj;
                    // A null ClassBean clears the list by passing null to setData instead of
                    // skipping the update; the double cast just retypes the student list as
                    // List<BaseBean>.
                    if (classBean != null) {
                        ((ClassInfoView) ClassInfoPresenterImpl.this.basicView).setData((List<BaseBean>) (List) classBean.getStudentList());
                    } else {
                        ((ClassInfoView) ClassInfoPresenterImpl.this.basicView).setData(null);
                    }
                }
                ((ClassInfoView) ClassInfoPresenterImpl.this.basicView).refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public List getStudentList() {
        if (basicModel == null) {
            return null;
        }
        return ((ClassInfoModelImpl) basicModel).getStudents();
    }

    @Override
    public List getTeacherList() {
        if (basicModel == null) {
            return null;
        }
        return ((ClassInfoModelImpl) basicModel).getTeachers();
    }
}
