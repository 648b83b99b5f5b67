package com.velderen.mvp.views;

/**
 * Host of the finished-downloads list, told when the list leaves its delete mode.
 */
public interface MyDownLoadView {

    void changeModeNormal();
}
