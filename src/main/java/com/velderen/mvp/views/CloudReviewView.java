/*
 * Cloud review callbacks: a result code, untyped lists of study sections, subjects, text books and
 * chapters, and one MaterialInfosBean.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.MaterialInfosBean;

import java.util.List;

public interface CloudReviewView extends BasicView {

    void reviewCloudResult(int code);

    void studySectionResult(List list);

    void subjectResult(List list);

    void materialKnowledgeResult(MaterialInfosBean bean);

    void textBookResult(List list);

    void chapterResult(List list);
}
