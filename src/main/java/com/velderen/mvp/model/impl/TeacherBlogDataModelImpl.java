/*
 * Holds one list of either user or concern beans fetched through CallServer and serves it by index
 * to a list presenter. init must run first, because it fetches the CallServer that every request
 * and release uses. reqData picks the request from the param's request type. Its callback then
 * replaces or extends the shared data list and hands it to the handler. The item accessors read
 * that same list, so they reflect whichever request answered last. release clears the handler and
 * cancels this model's requests, and any reply that still arrives after that is ignored.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.TeacherBlogDataModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class TeacherBlogDataModelImpl implements TeacherBlogDataModel {
    /**
     * Raw list shared by both request types. It stays null until the first non-null response, so
     * getCount reports 0 while getBean and getItem throw NullPointerException.
     */
    List data;
    private UserBean user;
    private CallServer callServer;
    ModelHandler handler;

    public BaseBean getBean(int i) {
        // The element is cast to BaseBean, and an index outside 0..getCount()-1 throws from
        // List.get.
        return (BaseBean) data.get(i);
    }


    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public List<BaseBean> getData() {
        return data;
    }

    @Override
    public boolean removeItem(int i) {
        return false;
    }

    @Override
    public boolean init() {
        // This must run before reqData or release, since both dereference callServer.
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }



    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
    @Override
    public BasicBean getItem(int i) {
        return getBean(i);
    }
    @Override
    public boolean release() {
        // With the handler cleared, any callback that still arrives skips both the list update and
        // the message.
        handler=null;
        // This model itself is passed to cancelRequests, together with clearing the handler above.
        callServer.cancelRequests(this);
        return true;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {

        // Request types other than 5 and 6 match no case, so nothing is sent and data is left as
        // it was.
        switch (param.getReqType()) {
            // user list, delivered as message 790
            case 5: {
                callServer.requestUserList(param.getReqParams(), new HttpCallback<List<UserBean>>() {
                    @Override
                    public void onResponse(HttpResponse<List<UserBean>> response) {
                        if (handler != null) {
                            if(response.getData()!=null){
                                if (mode == CommListPresenter.RefreshMode.MORE&&response.getData()!=null&&data!=null ) {
                                    // MORE appends the page to the current list when there is one.
                                    // Otherwise the response list itself is adopted as data.
                                    data.addAll(response.getData());
                                } else {
                                    data = response.getData();
                                }
                            }
                            // The message is sent even when the response carried no list, so the
                            // presenter then receives the previous data unchanged, possibly null.
                            handler.sendMessage(790, data);
                        }
                    }

                    @Override
                    public HttpGsonParse<List<UserBean>> createParser() {
                        return new HttpGsonParse<List<UserBean>>("records") {
                        };
                    }
                });
            }
            break;
            // concern list, delivered as message 791
            case 6: {
                callServer.requestConcernList(param.getReqParams(), new HttpCallback<List<ConcernBean>>() {
                    @Override
                    public void onResponse(HttpResponse<List<ConcernBean>> response) {
                        if (handler != null) {
                            if(response.getData()!=null){
                                // This follows the same rule as the user list. Because both types
                                // share data, a MORE reply here can append concern beans onto a
                                // list that holds user beans.
                                if (mode == CommListPresenter.RefreshMode.MORE&&response.getData()!=null&&data!=null ) {
                                    data.addAll(response.getData());
                                } else {
                                    data = response.getData();
                                }
                            }
                            handler.sendMessage(791, data);
                        }
                    }

                    @Override
                    public HttpGsonParse<List<ConcernBean>> createParser() {
                        return new HttpGsonParse<List<ConcernBean>>("records") {
                        };
                    }
                });
            }
            break;
        }

    }
}
