package com.velderen.mvp.views;

public interface MyDownLoadView {

    void changeModeNormal();
}
