/*
 * Keeps the blog list for a list presenter and sends blog actions through CallServer for the
 * current account's user: adding a comment, deleting a blog and loading comments. init must be
 * called first, since it fetches CallServer and the user and starts blogs as an empty list for
 * MORE replies to append to. Each callback reports to the handler under its own message code: 780
 * for the list, 783 for a comment, 800 for a delete and 793 for comments. Once release has cleared
 * the handler, each callback does nothing. The action callbacks pass back the response code and
 * the caller's position.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherBlogModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class TeacherBlogModelImpl implements TeacherBlogModel {
    /**
     * After init this list is only replaced or extended by non-null pages, so from then on it is
     * never null.
     */
    List<TeacherBlogBean> blogs;
    UserBean user;
    ModelHandler handler;
    private CallServer callServer;

    public TeacherBlogBean getBlog(int i) {
        // This returns null only before init, and an out-of-range index still throws from
        // List.get.
        return blogs != null ? blogs.get(i) : null;
    }


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        // The user is read only once, here. The later methods dereference it for its id and type,
        // so a user must exist at init time.
        user = AccountManager.getInstance().getUser();
        blogs = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is cleared. The blog list is kept, and every later callback returns
        // without sending a message.
        handler=null;
        return true;
    }


    @Override
    public int getCount() {
        return blogs == null ? 0 : blogs.size();
    }

    @Override
    public List<TeacherBlogBean> getData() {
        return blogs;
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
    @Override
    public BasicBean getItem(int i) {
        return getBlog(i);
    }
    public void addComment(final CommRecyclerHolder holder, String blogId,
                           final String content, int replyId, final int position) {
        // The position is both sent with the request and captured by the callback, which returns
        // it as the last message argument.
        callServer.addComment(blogId, user.getUserId(), user.getUserType(), replyId, content,
                position, new HttpCallback<Object>() {

                    @Override
                    public void onResponse(HttpResponse<Object> response) {
                        // Despite its name, pos holds the response code and becomes the first int
                        // argument of message 783.
                        int pos = response.getCode();
                        if (handler != null) {
                            // local copy of the posted comment for immediate display
                            BlogCommentBean bean = new BlogCommentBean();
                            bean.setUserName(user.getUserName());
                            bean.setPicurl(user.getPicurl());
                            bean.setContent(content);
                            // The creation time is the device's current epoch milliseconds,
                            // written as a decimal string.
                            bean.setCreateTime(String.valueOf(System.currentTimeMillis()));
                            // Message 783 carries the locally built comment, the response code and
                            // the caller's position. It is sent whatever code the server returned.
                            handler.sendMessage(783, bean, pos, position);
                        }
                    }

                    @Override
                    public HttpGsonParse<Object> createParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }
                });
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {
        callServer.requestBlogList(user.getUserId(), param.getReqParams(),
                new HttpCallback<List<TeacherBlogBean>>() {
                    @Override
                    public void onResponse(HttpResponse<List<TeacherBlogBean>> response) {
                        if (handler != null) {
                            // A null page sends nothing, so the presenter gets no 780 message for
                            // that reply.
                            if (response.getData() != null) {
                                // MORE appends the page, so 20 blogs plus a page of 10 gives 30.
                                // Any other mode replaces blogs with the response list object
                                // itself.
                                if (mode == CommListPresenter.RefreshMode.MORE && response.getData() != null) {
                                    blogs.addAll(response.getData());
                                } else {
                                    blogs = response.getData();
                                }
                                // The live list object is sent, so a later MORE append changes the
                                // same list the receiver was given.
                                handler.sendMessage(780, blogs);
                            }
                        }
                    }

                    @Override
                    public HttpGsonParse<List<TeacherBlogBean>> createParser() {
                        return new HttpGsonParse<List<TeacherBlogBean>>("blogList") {
                        };
                    }
                });

    }


    public void deleteBlog(CommRecyclerHolder holder, String blogId, final int position) {
        callServer.deleteBlog(blogId, user.getUserId(),new HttpCallback<Object>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                int code=response.getCode();
                if(handler!=null){
                    // Message 800 carries no object, only the response code and the
                    // caller-supplied position.
                    handler.sendMessage(800,null,code,position);
                }
            }

            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }
        });
    }

    public void loadComments(CommRecyclerHolder holder, String blogId, int type, final int position) {
        // The type and position go with the request. The reply is parsed as a plain Object and
        // only its code is used.
        callServer.loadComments(blogId, user.getUserId(),
                user.getUserType(), type, position,
                new HttpCallback<Object>() {

                    @Override
                    public void onResponse(HttpResponse<Object> response) {
                        int code=response.getCode();
                        if (handler != null) {
                            // Message 793 carries no comments, only the response code and the
                            // caller's position.
                            handler.sendMessage(793, null,code, position);
                        }
                    }
                    @Override
                    public HttpGsonParse<Object> createParser() {
                        return new HttpGsonParse<Object>() {
                        };
                    }
                });
    }

    @Override
    public void cancelReqData() {

    }
}
