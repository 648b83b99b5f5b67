/*
 * Abstract presenter over DownCompleteModelImpl and DownCompleteView. Subclasses implement
 * fetching and removing entries, return a DownloadManager, and answer isTaskruning with a boolean.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.DownCompleteModelImpl;
import com.velderen.mvp.views.DownCompleteView;

public abstract class DownCompletePresenter extends BasicPresenter<DownCompleteModelImpl, DownCompleteView> {

    public abstract void getDowmCompleteList();

    public abstract DownloadManager getDownloadManager();

    public abstract void removeDownloadInfo();

    public abstract boolean isTaskruning();
}
