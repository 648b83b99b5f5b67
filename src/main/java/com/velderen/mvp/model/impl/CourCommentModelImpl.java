/*
 * Backs the comment and evaluation screen for one courseware resource: it loads a paged comment
 * list, posts, praises, deletes and scores comments, loads the user's classes and the resource
 * details, and queues the resource for download. init() must run first, because it fills
 * callServer, user and downloadManager, which the request methods read. Each request goes through
 * CallServer with a callback that reports the result to the ModelHandler as a numbered message.
 * The handler is set by setHandler and cleared by release; callbacks check it before sending. The
 * comments list is the shared state: reqData fills or extends it, and getCount and getItem read
 * it.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.request.GetRequest;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.ClassBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.CoursewareCommentInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.DownVideoListener;
import com.velderen.mvp.model.CourCommentModel;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CourCommentModelImpl implements CourCommentModel {
    /**
     * Receives every result message. It is null before setHandler and after release, and then
     * responses are dropped.
     */
    ModelHandler handler;
    /**
     * Holds the loaded comments. It stays null until the first reqData response arrives, and
     * getCount reports 0 in that case. getComment indexes it directly, so call getComment only
     * after a load has filled it.
     */
    List<CoursewareCommentBean> comments;
    private CallServer callServer;
    private UserBean user;
    private DownloadManager downloadManager;

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public List<CoursewareCommentBean> getData() {
        return comments;
    }

    @Override
    public BasicBean getItem(int index) {
        return getComment(index);
    }

    public CoursewareCommentBean getComment(int index) {
        return comments.get(index);
    }

    /**
     * Overwrites the bean's id with 0 and its author fields with the logged-in user's values
     * before posting. The same bean object is then sent back in message 1026 along with the
     * server's response code.
     */
    public void addComment(final int operation, final CoursewareCommentBean bean) {
        bean.setEvaluateId(0);
        bean.setUserId(user.getUserId());
        bean.setUserName(user.getUserName());
        bean.setUserType(user.getUserType());
        bean.setUserTypeName(user.getUserTypeName());
        bean.setPicurl(user.getPicurl());
        callServer.addComment(operation, bean, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                final int resCode = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1026, bean,  resCode, 0);
                }
            }
        });
    }

    /**
     * Sends the user's id and type with the comment id and operation. Only the response code
     * reaches the handler, as message 1028.
     */
    public void praiseComment(String id, final int operation) {
        callServer.praiseComment(user.getUserId(), user.getUserType(), id, operation, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                final int resCode = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1028,  resCode);
                }
            }
        });
    }

    /**
     * Posts the evaluation text and score for the given resource and id. Message 1030 carries only
     * the response code.
     */
    public void submitEvaluate(String resourceId, final int operation, String id, String evaluateInfo, int score) {
        callServer.submitEvaluate(user.getUserId(), user.getUserType(), resourceId, operation, id, evaluateInfo, score, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                final int resCode = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1030,  resCode);
                }
            }
        });
    }

    /**
     * The parser is built with the name "classInfoList". Message 2050 carries the parsed list
     * unchecked, so it can be null.
     */
    public void loadClassList() {
        JSONParams params = new JSONParams();
        params.put("userId", user.getUserId());
        params.put("userType", user.getUserType());
        callServer.classInfoList(params, new HttpCallback<List<ClassBean>>() {
            @Override
            public HttpGsonParse<List<ClassBean>> createParser() {
                return new HttpGsonParse<List<ClassBean>>("classInfoList") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<ClassBean>> response) {
                if (handler != null) {
                    handler.sendMessage(2050, response.getData());
                }
            }
        });
    }

    /**
     * Returns true only when a user is logged in and their type is 1 or 2. No user, or any other
     * type, gives false.
     */
    public boolean isValidUser() {
        return user != null && (user.getUserType() == 1 || user.getUserType() == 2);
    }

    /**
     * Returns false only for a null courseware. If the download manager already knows the URL, it
     * returns true without adding a task. Otherwise it adds a task keyed by the task prefix plus
     * the user id and returns true. The lookup uses the raw resource URL, while the request URL is
     * the base URL plus that resource URL.
     */
    public boolean startDownload(CoursewareBean courseware) {
        if (null == courseware) return false;
        String url = courseware.getResourceUrl();
        // already queued
        if (downloadManager.getDownloadInfo(url) != null) {
            return true;
        }

        // The target folder is set again before every new task.
        downloadManager.setTargetFolder(FileUtils.getDownloadDir().getAbsolutePath());
        GetRequest request = OkGo.get(PrefUtils.getBaseUrl() + courseware.getResourceUrl());
        downloadManager.addTask(callServer.getTaskPrefix() + user.getUserId(), courseware.getCover(), courseware.getResourceName(), courseware.getResourceUrl(), request, new DownVideoListener());
        return true;
    }

    /**
     * Reads the user fetched by init, so call it only after init with a logged-in user.
     */
    public int getUserType() {
        return user.getUserType();
    }

    /**
     * Message 1034 carries the server's response code for the delete.
     */
    public void deleteComment(String id, final int operation) {
        callServer.deleteComment(user.getUserId(), user.getUserType(), id, operation, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                final int resCode = response.getCode();
                if (handler != null) {
                    handler.sendMessage(1034, resCode);
                }
            }
        });
    }

    /**
     * A response without data ends here, so no 1032 message is sent for an empty or failed load.
     */
    public void loadResource(String id, int resourceType) {
        callServer.loadResourceInfo(id, resourceType, user.getUserId(), new HttpCallback<CoursewareBean>() {
            @Override
            public HttpGsonParse<CoursewareBean> createParser() {
                return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                };
            }

            @Override
            public void onResponse(HttpResponse<CoursewareBean> response) {
                if (response.getData() == null) return;
                if (handler != null) {
                    handler.sendMessage(1032, response.getData());
                }

            }
        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        downloadManager = DownloadService.getDownloadManager();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {
        param.getReqParams().put("fromUserId", user.getUserId());
        callServer.loadComments(param.getReqParams(), user.getUserType(), new HttpCallback<CoursewareCommentInfoBean>() {
            @Override
            public HttpGsonParse<CoursewareCommentInfoBean> createParser() {
                return new HttpGsonParse<CoursewareCommentInfoBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<CoursewareCommentInfoBean> response) {
                // Returning here when the handler is gone leaves the list unchanged after release.
                if (handler == null || response.getData() == null) return;

                if (mode == CommListPresenter.RefreshMode.MORE && comments != null) {
                    if (response.getData() != null) comments.addAll(response.getData().getResourceEvaluateList());
                } else {
                    comments = response.getData().getResourceEvaluateList();
                }
                // The message carries the whole accumulated list plus the response's isMark value.
                handler.sendMessage(1025, comments, response.getData().getIsMark(), 0);
            }
        });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
