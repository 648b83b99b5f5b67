/*
 * View callbacks over DownloadInfo lists: setting the data, passing a completing list, and
 * signalling that a delete finished.
 */
package com.velderen.mvp.views;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

public interface DownCompleteView extends BasicView {

    void setData(List<DownloadInfo> datas);

    void downCompleting(List<DownloadInfo> datas);

    void deleteComplete();
}
