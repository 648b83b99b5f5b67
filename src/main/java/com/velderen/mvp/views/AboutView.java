package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface AboutView extends BasicView {

    void checkVersion(String versionName, String versionInfo);

    void downloadResult(String path);
}
