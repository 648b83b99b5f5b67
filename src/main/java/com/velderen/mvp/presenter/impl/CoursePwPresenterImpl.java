/*
 * Presenter for a course picker that loads cascading selection lists: study sections, subjects,
 * textbook versions, chapters, material knowledge and course types. Each req method starts an
 * asynchronous model load. The handler installed in onCreate routes each reply by code, 1044 to
 * 1049, to the matching view callback. Ids flow from one level to the next: a phase id selects
 * subjects and textbooks, and a stage id selects chapters and material.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.mvp.model.impl.CoursePwModelImpl;
import com.velderen.mvp.presenter.CoursePwPresenter;
import com.velderen.mvp.views.CoursePwView;

import java.util.List;

@MvpClass(mvpClass = CoursePwModelImpl.class)
public class CoursePwPresenterImpl extends CoursePwPresenter {
    @Override
    public boolean onCreate(final CoursePwView view) {
        // If the base presenter rejects the view, nothing else is set up and false is returned.
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // Codes outside 1044 to 1049 are ignored, and this handler makes no
                // refresh-complete call.
                if (what == 1044) {//学段结果
                    basicView.studySectionResult((List) message.obj);
                } else if (what == 1045) {//科目结果
                    basicView.subjectResult((List) message.obj);
                } else if (what == 1046) {//素材知识
                    basicView.materialKnowledgeResult((MaterialInfosBean) message.obj);
                } else if (what == 1047) {//教材版本
                    basicView.textBookResult((List) message.obj);
                } else if (what == 1048) {//章节
                    basicView.chapterResult((List) message.obj);
                } else if (what == 1049) {//课程类型
                    basicView.courseTypeResult((List) message.obj);
                }
            }
        });

        return true;
    }

    @Override
    public void reqCourseType() {
        // Course types come back as code 1049.
        basicModel.loadCourseTypes();
    }

    @Override
    public void reqChapter(int stageId) {
        // The stage id is passed unchanged, and chapters come back as code 1048.
        basicModel.loadChapters(stageId);
    }

    @Override
    public void reqTextBook(int phaseId) {
        // The phase id loads stages, which the handler hands to textBookResult under code 1047.
        basicModel.loadStages(phaseId);
    }

    @Override
    public void reqStudySection() {
        // The reply arrives as code 1044 and is shown through studySectionResult.
        basicModel.loadPhases();
    }

    @Override
    public void reqMaterialKnowledge(int stageId) {
        // The reply is a single MaterialInfosBean under code 1046, not a list.
        basicModel.loadMaterial(stageId);
    }

    @Override
    public void reqSubject(int phaseId) {
        // Subjects for the phase arrive as code 1045.
        basicModel.loadCourses(phaseId);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}
