/*
 * View with a waiting dialog that receives a version name and info, and a download path.
 */
package com.velderen.mvp.views;

public interface AboutView extends IWaitingView {

    void checkVersion(String versionName, String versionInfo);

    void downloadResult(String path);
}
