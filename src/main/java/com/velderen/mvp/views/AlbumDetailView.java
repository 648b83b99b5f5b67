/*
 * View callbacks for an album detail screen: the album as a RecommendBean, whether it is scored,
 * the comment list, and one comment with its result code.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;

import java.util.List;

public interface AlbumDetailView extends BasicView {

    void albumList(RecommendBean bean);

    void commentScoreResult(boolean isScored);

    void coursewareCommentListResult(List<CoursewareCommentBean> comments);

    void coursewareComment(int code, CoursewareCommentBean bean);
}
