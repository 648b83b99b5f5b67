/*
 * Connects a MessageDetailView to the model named by the MvpClass annotation. Request methods show
 * the view's waiting dialog and call the model, and the handler installed in onCreate hides the
 * dialog and forwards the results. The view field is set only by a successful onCreate, so
 * onCreate must succeed before any request that touches the view. The lifecycle callbacks other
 * than onCreate do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CoursewareBean;
import com.velderen.mvp.model.impl.MessageDetailModelImpl;
import com.velderen.mvp.presenter.MessageDetailPresenter;
import com.velderen.mvp.views.MessageDetailView;

import java.util.List;

@MvpClass(mvpClass = MessageDetailModelImpl.class)
public class MessageDetailPresenterImpl extends MessageDetailPresenter {

    /**
     * Null until super.onCreate succeeds, and assigned only there.
     */
    private MessageDetailView view;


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
    public void reqGroupUserList(String groupId) {
        if (basicModel != null) {
            // The dialog opens only when a model exists, so a request without a model leaves the
            // view untouched.
            view.showWaitingDialog();
            basicModel.loadGroupMembers(groupId);
        }
    }

    @Override
    public void receiptMessageByUsmId(String usmId) {
        if (basicModel != null) {
            // No waiting dialog is shown for this call.
            basicModel.deleteMessage(usmId);
        }
    }

    @Override
    public void getCoursewareByResIDAndResType(String resID, int resType) {
        // There are no null checks here, so view and basicModel must already be set by a
        // successful onCreate.
        view.showWaitingDialog();
        basicModel.loadResource(resID, resType);
    }

    @Override
    public void cancelRequest() {
        if (basicModel != null) {

        }

    }

    @Override
    public boolean onCreate(MessageDetailView messageDetailView) {
        boolean isSuc = super.onCreate(messageDetailView);
        if (isSuc) {
            this.view = messageDetailView;

            // The model is initialised first and then given a handler that routes its replies, by
            // code, back to this view.
            this.basicModel.init();
            this.basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // Code 1032 carries a CoursewareBean and 787 a List of group users, and both
                    // close the waiting dialog that the requests opened. Any other code is
                    // ignored.
                    if (msg_what == 1032) {
                        view.hideWaitingDialog();
                        view.coursewareResult((CoursewareBean) msg.obj);
                    } else if (msg_what == 787) {
                        view.hideWaitingDialog();
                        view.groupUsersResult((List) msg.obj);
                    }
                }
            });

        }
        // This is the base class result unchanged; on false the view stays null and no handler is
        // installed.
        return isSuc;
    }

}
