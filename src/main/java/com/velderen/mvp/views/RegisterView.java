package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface RegisterView extends BasicView {

    void getRegisterCodeResult(int code);

    void regsiterResult(int code);

    void validateResult(int code);
}
