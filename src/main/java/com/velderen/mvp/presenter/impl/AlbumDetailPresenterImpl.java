/*
 * Runs an album's detail screen. It asks the model for a recommendation list and a comment list
 * and submits new comments. Every answer comes back asynchronously through the handler installed
 * in onCreate, which maps each message type to view callbacks. Requests are skipped once onDestroy
 * has released and cleared the model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.model.impl.AlbumDetailModelImpl;
import com.velderen.mvp.presenter.AlbumDetailPresenter;
import com.velderen.mvp.views.AlbumDetailView;

import java.util.List;

@MvpClass(mvpClass = AlbumDetailModelImpl.class)
public class AlbumDetailPresenterImpl extends AlbumDetailPresenter {

    @Override
    public boolean onCreate(final AlbumDetailView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                if (view != null) {
                    if (type == 1042) {
                        view.albumList((RecommendBean) msg.obj);
                    } else if (type == 1025) {
                        view.coursewareCommentListResult((List) msg.obj);
                        // The comment list and the scoring flag come in one message: an argu1 of 0
                        // gives true for commentScoreResult, and any other value gives false.
                        view.commentScoreResult(msg.argu1 == 0);
                    } else if (type == 1026) {
                        // argu1 is passed through unchanged along with the submitted comment bean.
                        view.coursewareComment(msg.argu1, (CoursewareCommentBean)msg.obj);
                    }
                }
            }
        });
        return true;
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
        if (basicModel != null){
            basicModel.release();
            basicModel = null;
        }
    }

    @Override
    public void reqAlbumList(String classId) {
        if (basicModel != null) {
            // The classId goes on to loadRecommend; the RecommendBean arrives later through the
            // handler rather than as a return value.
            basicModel.loadRecommend(classId);
        }
    }

    @Override
    public void commentAlbum(int mediaType, CoursewareCommentBean bean) {
        if (basicModel != null) {
            basicModel.submitComment(mediaType, bean);
        }
    }

    @Override
    public void reqAlbumCommentList(JSONParams params) {
        if (basicModel != null) {
            // The JSONParams object is passed through as it is; building the query is left to the
            // caller.
            basicModel.queryComments(params);
        }
    }

}
