/*
 * Waiting-dialog view that receives refresh completion, a recommend bean, a banner courseware
 * list, version name and info, and a downloaded file path.
 */
package com.velderen.mvp.views;

import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;

import java.util.List;

public interface MainCenterView extends IWaitingView {

    void refreshComplete();

    void recommendListResult(RecommendBean bean);

    void bannerListResult(List<CoursewareBean> list);

    void checkVersion(String versionName, String versionInfo);

    void downloadResult(String path);
}
