/*
 * Callbacks for picking course filters: typed lists of phases, course infos, stages, chapters and
 * course types, one MaterialInfosBean, and a toast message. Unlike CloudReviewView, the list
 * parameters here declare their element types.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseTypeBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;

import java.util.List;

public interface CoursePwView extends BasicView {

    void studySectionResult(List<PhaseInfosBean> list);

    void subjectResult(List<CourseInfosBean> list);

    void materialKnowledgeResult(MaterialInfosBean bean);

    void textBookResult(List<StageInfosBean> list);

    void chapterResult(List<ChaptersBean> list);

    void courseTypeResult(List<CourseTypeBean> list);

    void toast(CharSequence message);
}
