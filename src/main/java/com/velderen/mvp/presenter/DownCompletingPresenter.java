/*
 * Generic over T, which is passed only to the view type DownCompletingView<T>, while the model
 * stays DownCompletingModelImpl. Subclasses implement three void operations and return a
 * DownloadManager.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.DownCompletingModelImpl;
import com.velderen.mvp.views.DownCompletingView;

public abstract class DownCompletingPresenter<T> extends BasicPresenter<DownCompletingModelImpl, DownCompletingView<T>> {

    public abstract void getDownCompletingList();

    public abstract DownloadManager getDownloadManager();

    public abstract void removeDownloadInfo();

    public abstract void onAllTaskEnd();
}
