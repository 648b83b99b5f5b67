/*
 * Courseware comment list view that also receives the courseware detail, whether it is scored, a
 * comment with its code, and the result codes of collecting, cancelling a collection and sharing.
 * It also receives the class list.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;

import java.util.List;

public interface CourCommentView extends CommListView<CoursewareCommentBean> {

    void coursewareDetailResult(CoursewareBean bean);

    void commentScoreResult(boolean isScored);

    void coursewareCommentResult(int code, CoursewareCommentBean bean);

    void collectCoursewareResult(int code);

    void cancelCollectCoursewareResult(int code);

    void shareCoursewareResult(int code);

    void classListResult(List<ClassBean> classes);
}
