/*
 * Shows a teacher's personal page and sends concern and unconcern requests for that teacher
 * through TeacherQzoneModelImpl. onCreate initializes the model and installs a handler that hands
 * the page bean or an Integer result to the view. The request methods forward an id to the model
 * and return at once. They and getCurUserBean all check first that the model exists.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.impl.TeacherQzoneModelImpl;
import com.velderen.mvp.presenter.TeacherQzonePresenter;
import com.velderen.mvp.views.TeacherQzoneView;

@MvpClass(mvpClass = TeacherQzoneModelImpl.class)
public class TeacherQzonePresenterImpl extends TeacherQzonePresenter {

    @Override
    public boolean onCreate(TeacherQzoneView view) {
        boolean result=super.onCreate(view);
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                if(view==null){
                    return;
                }
                // 792: qzone info, 773: concern result, 779: unconcern result
                if(what==792){
                    view.userQzoneInfo((TeacherQzoneBean)mmsg.obj);
                }
                else if(what==773){
                    // obj must be an Integer here and in the unconcern branch; any other type
                    // throws ClassCastException at the cast.
                    view.concernResult((Integer) mmsg.obj);
                }
                else if(what==779){
                    view.unconcernResult((Integer) mmsg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public UserBean getCurUserBean() {
        // Returns null instead of throwing when the model is absent, so callers must handle a null
        // user.
        return basicModel!=null?basicModel.getUser():null;
    }

    @Override
    public void getTeacherInfo(String userId) {
        if(basicModel==null){
            return;
        }
        basicModel.loadQzone(userId);
    }

    @Override
    public void reqConcernUser(String teacherId) {
        if(basicModel==null){
            return;
        }
        // A concern request goes through the model's praiseBlog, and its reply comes back as
        // message 773.
        basicModel.praiseBlog(teacherId);
    }

    @Override
    public void reqUnconcernUser(String teacherId) {
        if(basicModel==null){
            return;
        }
        // An unconcern request goes through cancelPraise, and its reply comes back as message 779.
        basicModel.cancelPraise(teacherId);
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

    /**
     * Does nothing, so the model is neither released nor detached here and its handler stays
     * installed.
     */
    @Override
    public void onDestroy() {

    }
}
