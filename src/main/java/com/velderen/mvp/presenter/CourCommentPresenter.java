/*
 * Abstract list presenter over CourCommentModelImpl and CourCommentView with CoursewareCommentBean
 * items, declaring eight operations. Three of them return values, an int and two booleans; the
 * rest are void.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.CourCommentModelImpl;
import com.velderen.mvp.views.CourCommentView;

public abstract class CourCommentPresenter extends CommListPresenter<CourCommentModelImpl, CourCommentView, CoursewareCommentBean> {

    public abstract void courDetail(String courId, int courType);

    public abstract int getUserTyep();

    public abstract boolean cacheCour(CoursewareBean bean);

    public abstract void commentCour(int mediaType, CoursewareCommentBean bean);

    public abstract void collectCour(boolean enable, String courId, int mediaType);

    /**
     * comment and mesitem are adjacent Strings, so they can be passed in the wrong order without a
     * compile error.
     */
    public abstract void shareCour(String courId, int mediaType, String comment, String mesitem, int score);

    public abstract boolean isAllowComment();

    public abstract void getClassList();
}
