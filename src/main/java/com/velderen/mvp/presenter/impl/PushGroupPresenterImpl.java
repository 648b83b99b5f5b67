/*
 * Pushes a resource to a user or group for a PushGroupView. pushResource forwards its five
 * arguments to the model's pushGroup, and the handler installed in onCreate passes the Integer
 * carried by code 1030 to pushResourceResult. No waiting dialog is shown or hidden.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PushGroupModelImpl;
import com.velderen.mvp.presenter.PushGroupPresenter;
import com.velderen.mvp.views.PushGroupView;

@MvpClass(mvpClass = PushGroupModelImpl.class)
public class PushGroupPresenterImpl extends PushGroupPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void pushResource(String resID, int resType, String toUserId, String to_userType, int messageType) {
        // With no model the push is skipped silently, and the view then gets no result callback.
        if (basicModel != null) {
            basicModel.pushGroup(resID, resType, toUserId, to_userType, messageType);
        }
    }

    @Override
    public boolean onCreate(PushGroupView pushGroupView) {
        boolean isInit = super.onCreate(pushGroupView);
        if (isInit) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // Uses the pushGroupView captured from onCreate; any other code is ignored.
                    if (msg_what == 1030) {
                        pushGroupView.pushResourceResult((Integer) msg.obj);
                    }
                }
            });
        }
        return isInit;
    }
}
