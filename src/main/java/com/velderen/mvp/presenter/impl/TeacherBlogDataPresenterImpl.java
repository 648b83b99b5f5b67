/*
 * Loads teacher blog data into a list view via TeacherBlogDataModelImpl. onCreate initializes the
 * model and installs a handler in which messages 790 and 791 both replace the view's data with the
 * list in obj. onDestroy defers to the base class.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.TeacherBlogDataModelImpl;
import com.velderen.mvp.presenter.TeacherBlogDataPresenter;
import com.velderen.mvp.views.TeacherBlogDataView;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogDataModelImpl.class)
public class TeacherBlogDataPresenterImpl extends TeacherBlogDataPresenter {

    private int dataType;

    @Override
    public boolean onCreate(TeacherBlogDataView data) {
        boolean result=super.onCreate(data);
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                // Tests the onCreate argument captured by the anonymous class, not basicView; that
                // argument cannot change after onCreate.
                if(data==null){
                    return;
                }
                if(what==790){
                    basicView.setData((List) mmsg.obj);
                }
                else if(what==791){
                    basicView.setData((List) mmsg.obj);
                }
                // Runs for any message code that gets past the null check, so even an unrecognised
                // code ends the refresh.
                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
