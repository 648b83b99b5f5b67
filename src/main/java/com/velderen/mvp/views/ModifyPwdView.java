package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface ModifyPwdView extends BasicView {

    void modifyPwdResult(int code);

    void quitAccount();
}
