/*
 * Edits the current user's account fields through UpdateInfoModelImpl. onCreate stores the view,
 * initializes the model and installs a handler. Each update method shows a waiting dialog and asks
 * the model to change one field. When message 777 arrives, the handler hides the dialog and passes
 * argu1 and the Integer in obj to the view. readAccountInfo and saveAccountInfo act at once,
 * copying the model's current user into the view or asking the model to save it.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.UpdateInfoModelImpl;
import com.velderen.mvp.presenter.UpdateInfoPresenter;
import com.velderen.mvp.views.UpdateInfoView;

@MvpClass(mvpClass = UpdateInfoModelImpl.class)
public class UpdateInfoPresenterImpl extends UpdateInfoPresenter {

    /**
     * The same object as the onCreate argument, set only after base setup succeeds, and used by
     * the update methods to show the waiting dialog.
     */
    private UpdateInfoView view;

    @Override
    public boolean onCreate(UpdateInfoView data) {
        boolean result=super.onCreate(data);
        if(!result){
            return false;
        }
        this.view=data;
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                if(data==null){
                    return;
                }
                // 777: user info update finished
                if(what==777){
                    data.hideWaitingDialog();
                    // obj must be an Integer, or this cast throws ClassCastException.
                    data.updateUpdateInfoResult(mmsg.argu1, (Integer) mmsg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void updateDisplayName(String param) {
        // The dialog is shown before the request, so it stays up until message 777 hides it; the
        // sex and email updates keep the same order.
        view.showWaitingDialog();
        basicModel.updateUserName(param);
    }

    @Override
    public void updateModifySex(String param) {
        view.showWaitingDialog();
        basicModel.updateSex(param);
    }

    @Override
    public void updateModifyEmail(String param) {
        view.showWaitingDialog();
        basicModel.updateEmail(param);
    }

    @Override
    public void readAccountInfo() {
        // Goes straight from model to view with no message round trip.
        basicView.accountInfo(basicModel.getCurrentUser());
    }

    @Override
    public void saveAccountInfo() {
        basicModel.saveUser();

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
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }
}
