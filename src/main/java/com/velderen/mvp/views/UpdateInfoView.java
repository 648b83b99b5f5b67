package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.UserBean;

public interface UpdateInfoView extends BasicView {

    void accountInfo(UserBean user);

    void updateUpdateInfoResult(int code, int type);
}
