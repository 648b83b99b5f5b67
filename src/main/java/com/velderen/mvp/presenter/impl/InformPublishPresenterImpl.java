/*
 * Presenter for publishing a notice to classes. onCreate stores the view in mView and installs a
 * handler. For code 2305 the handler hides the waiting dialog and hands the result code and
 * published bean to the view; for code 2050 it passes the class list. pubilshInform shows the
 * waiting dialog before the model call, and the 2305 reply later dismisses it. onDestroy clears
 * mView so that late replies are dropped.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.model.impl.InformPublishModelImpl;
import com.velderen.mvp.presenter.InformPublishPresenter;
import com.velderen.mvp.views.InformPublishView;

import java.util.List;

@MvpClass(mvpClass = InformPublishModelImpl.class)
public class InformPublishPresenterImpl extends InformPublishPresenter {
    /**
     * The handler reads this field instead of the onCreate parameter, so clearing it in onDestroy
     * stops later replies.
     */
    InformPublishView mView;

    @Override
    public boolean onCreate(InformPublishView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }
        mView = view;
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                if (mView == null) {
                    return;
                }
                if (what == 2305) {
                    mView.hideWaitingDialog();
                    // argu1 carries the result code and obj the bean that was published.
                    mView.informPublishResult(message.argu1, (PublishMessageBean) message.obj);
                } else if (what == 2050) {
                    List classBeans = (List) message.obj;
                    // The list is passed on unchecked and untyped as the model sent it.
                    mView.classListResult(classBeans);
                }
            }
        });
        return true;
    }

    @Override
    public void getClassList() {
        if (basicModel != null) {
            // The class list comes back as code 2050.
            basicModel.loadClassList();
        }
    }

    @Override
    public void pubilshInform(PublishMessageBean publishMessageBean) {
        if (basicModel != null) {
            // The dialog is shown before the request so the 2305 reply can close it.
            mView.showWaitingDialog();
            basicModel.publishMessage(publishMessageBean);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }
}
