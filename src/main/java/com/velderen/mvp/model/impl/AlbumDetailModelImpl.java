/*
 * Album detail model over CallServer: it queries comments, loads recommendations and submits
 * comments, posting each result to the handler. queryComments and submitComment act as the user
 * cached from AccountManager at init. init must run before any call, since it sets callServer and
 * currentUser; release clears the handler and calls callServer.cancel(this).
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.CoursewareCommentInfoBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AlbumDetailModel;
import com.velderen.views.activitys.account.AccountManager;

public class AlbumDetailModelImpl implements AlbumDetailModel {
    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        currentUser = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        callServer.cancel(this);
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    private CallServer callServer;
    BasicHandler handler;
    /**
     * Snapshot taken in init; a later account change is not seen until init runs again.
     */
    private UserBean currentUser;

    public void queryComments(JSONParams jsonParams) {
        // Mutates the caller's params, adding the current user id as fromUserId.
        jsonParams.put("fromUserId", currentUser.getUserId());
        callServer.queryComments(jsonParams, currentUser.getUserType(), new HttpCallback<CoursewareCommentInfoBean>() {
            @Override
            public HttpGsonParse<CoursewareCommentInfoBean> createParser() {
                return new HttpGsonParse<CoursewareCommentInfoBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<CoursewareCommentInfoBean> model) {
                if (null != handler) {
                    // Non-empty list: message 1025 with the list, the isMark flag and 0; empty or
                    // missing list: message -1 with null. Requires the reply to carry data, as
                    // getData() is dereferenced before the list check.
                    if (null != model.getData().getResourceEvaluateList() && !model.getData()
                            .getResourceEvaluateList().isEmpty()) {
                        handler.sendMessage(1025,
                                model.getData().getResourceEvaluateList(), model.getData().getIsMark(), 0);
                    } else {
                        handler.sendMessage(-1, null);
                    }

                }
            }
        });
    }

    public void loadRecommend(String resourceId) {
        callServer.loadRecommend(resourceId, new HttpCallback<RecommendBean>() {
            @Override
            public HttpGsonParse<RecommendBean> createParser() {
                return new HttpGsonParse<RecommendBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<RecommendBean> httpModel) {
                if (null != handler) {
                    // Posts the RecommendBean as it is, null when the reply had no data.
                    handler.sendMessage(1042, httpModel.getData());
                }
            }
        });
    }

    public void submitComment(int sn, final CoursewareCommentBean comment) {
        // The evaluate id is set to 0 and every author field is overwritten from the current user,
        // so values the caller set for these fields are replaced.
        comment.setEvaluateId(0);
        comment.setUserId(currentUser.getUserId());
        comment.setUserName(currentUser.getUserName());
        comment.setUserType(currentUser.getUserType());
        comment.setUserTypeName(currentUser.getUserTypeName());
        comment.setPicurl(currentUser.getPicurl());

        callServer.submitComment(sn, comment, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> model) {
                int code = model.getCode();
                if (null != handler) {
                    // Message 1026 carries the submitted comment object and the reply code, not
                    // server data.
                    handler.sendMessage(1026, comment, code, 0);
                }
            }
        });
    }
}
