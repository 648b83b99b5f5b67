/*
 * Shows courseware detail and comments. onCreate installs a handler that, while the view is
 * non-null, sends seven message types to view callbacks and then ends the view's refresh. The
 * other methods pass detail, caching, commenting, collecting, sharing and class-list requests to
 * the model. Some requests guard against a missing model, but courDetail, getUserTyep, collectCour
 * and isAllowComment do not.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.CourCommentModelImpl;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.mvp.views.CourCommentView;

import java.util.List;

@MvpClass(mvpClass = CourCommentModelImpl.class)
public class CourCommentPresenterImpl extends CourCommentPresenter {

    @Override
    public boolean onCreate(final CourCommentView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                // Nothing runs, not even refreshComplete, when the view is null; otherwise
                // refreshComplete follows every message type, matched or not.
                if (view != null) {
                    if (type == 1032) {
                        view.coursewareDetailResult((CoursewareBean) msg.obj);
                    } else if (type == 1025) {
                        ((CourCommentView) CourCommentPresenterImpl.this.basicView).setData(((CourCommentModelImpl) CourCommentPresenterImpl.this.basicModel).getData());
                        // For 1025 the shown list comes from the model's getData, not from
                        // msg.obj, and an argu1 of 0 sets the comment score flag to true.
                        view.commentScoreResult(msg.argu1 == 0);
                    } else if (type == 1026) {
                        view.coursewareCommentResult(msg.argu1, (CoursewareCommentBean) msg.obj);
                    } else if (type == 1028) {
                        view.collectCoursewareResult((Integer) msg.obj);
                    } else if (type == 1034) {
                        view.cancelCollectCoursewareResult((Integer) msg.obj);
                    } else if (type == 1030) {
                        view.shareCoursewareResult((Integer) msg.obj);
                    } else if (type == 2050) {
                        view.classListResult((List<ClassBean>) msg.obj);
                    }
                    ((CourCommentView) CourCommentPresenterImpl.this.basicView).refreshComplete();
                }
            }
        });
        return true;
    }

    @Override
    public void courDetail(String courId, int courType) {
        this.basicModel.loadResource(courId, courType);
    }

    @Override
    public int getUserTyep() {
        return this.basicModel.getUserType();
    }

    @Override
    public boolean cacheCour(CoursewareBean bean) {
        if (this.basicModel != null) {
            // Returns the model's answer from startDownload, or false when there is no model.
            return this.basicModel.startDownload(bean);
        }
        return false;
    }

    @Override
    public void commentCour(int mediaType, CoursewareCommentBean bean) {
        if (this.basicModel != null) {
            this.basicModel.addComment(mediaType, bean);
        }
    }

    @Override
    public void collectCour(boolean enable, String courId, int mediaType) {
        // enable chooses between two model calls: true runs praiseComment and false runs
        // deleteComment, both with the same courId and mediaType.
        if (enable) {
            this.basicModel.praiseComment(courId, mediaType);
        } else {
            this.basicModel.deleteComment(courId, mediaType);
        }
    }

    @Override
    public void shareCour(String courId, int mediaType, String comment, String mesitem, int score) {
        if (this.basicModel != null) {
            // All five share values, including the score, go to submitEvaluate unchanged.
            this.basicModel.submitEvaluate(courId, mediaType, comment, mesitem, score);
        }
    }

    @Override
    public boolean isAllowComment() {
        // Comment permission is whatever the model's isValidUser reports at the time of the call;
        // it is not cached here.
        return this.basicModel.isValidUser();
    }

    @Override
    public void getClassList() {
        if (this.basicModel != null) {
            this.basicModel.loadClassList();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Only the base class cleanup runs; nothing here touches the model directly.
        super.onDestroy();
    }
}
