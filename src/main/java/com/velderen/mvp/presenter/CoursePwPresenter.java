/*
 * Abstract presenter over CoursePwModelImpl and CoursePwView declaring six void request methods.
 * Four take one int ID and two take none, so each subclass decides what the ID selects.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.CoursePwModelImpl;
import com.velderen.mvp.views.CoursePwView;

public abstract class CoursePwPresenter extends BasicPresenter<CoursePwModelImpl, CoursePwView> {

    public abstract void reqStudySection();

    public abstract void reqSubject(int phaseId);

    public abstract void reqMaterialKnowledge(int stageId);

    public abstract void reqTextBook(int phaseId);

    public abstract void reqChapter(int stageId);

    public abstract void reqCourseType();
}
