/*
 * Waiting-dialog view that receives the user bean and an update code with its type.
 */
package com.velderen.mvp.views;

import com.velderen.beans.UserBean;

public interface UpdateInfoView extends IWaitingView {

    void accountInfo(UserBean user);

    void updateUpdateInfoResult(int code, int type);
}
