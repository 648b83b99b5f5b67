/*
 * Lists top teachers and toggles the concern state of one of them through TopTeacherMoelImpl.
 * onCreate initializes the model and installs a handler. The handler either fills the list or
 * passes a concern result with two extra arguments to the view, and ends the refresh after every
 * message. concernTopTeacher picks the model call from a type flag.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.TopTeacherMoelImpl;
import com.velderen.mvp.presenter.TopTeacherPresenter;
import com.velderen.mvp.views.TopTeacherView;

import java.util.List;

@MvpClass(mvpClass = TopTeacherMoelImpl.class)
public class TopTeacherPresenterImpl extends TopTeacherPresenter {



    @Override
    public boolean onCreate(TopTeacherView data) {
        boolean result=super.onCreate(data);
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                // Both the captured view argument and the model are checked before any message is
                // handled.
                if(data==null||basicModel==null){
                    return;
                }
                // 771: teacher list, 773: concern result
                if(what==771){
                    basicView.setData((List)mmsg.obj);
                }
                else if(what==773){
                    data.concernResult((Integer) mmsg.obj,mmsg.argu1, mmsg.argu2);
                }
                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void concernTopTeacher(int concernType, int teacherId, String userId) {
        // A concernType of 1 calls unfollowTeacher, and any other value, for example 0 or 2, calls
        // followTeacher; the model is used without a null check, so onCreate must have succeeded.
        if (concernType == 1) {
            basicModel.unfollowTeacher(teacherId, userId);
        } else {
            basicModel.followTeacher(teacherId, userId);
        }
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

    public void searchTopTeacher(JSONParams params) {

    }
}
