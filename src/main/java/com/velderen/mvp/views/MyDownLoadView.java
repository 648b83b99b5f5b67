package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface MyDownLoadView extends BasicView {

    void changeModeNormal();
}
