/*
 * Waiting-dialog view that receives a password change result code and a quit signal.
 */
package com.velderen.mvp.views;

public interface ModifyPwdView extends IWaitingView {

    void modifyPwdResult(int code);

    void quitAccount();
}
