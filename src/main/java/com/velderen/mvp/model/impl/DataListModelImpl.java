/*
 * Keeps a list of beans for a paged list screen and fills it from one of three server list calls,
 * chosen by the request type: 4 for the collect list, 1 for the share list and 3 for the concern
 * list. init must run first, because it gets the server client and current user that every request
 * reads, and creates the empty list. Each list response either appends to or replaces the list,
 * then sends it through the handler given to setHandler. The three other request methods only pass
 * back the response code with the caller's flag or position. release drops the handler and the
 * list.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.DataListModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataListModelImpl implements DataListModel {

    /**
     * Null until setHandler runs and again after release; every callback checks it first, so
     * replies that arrive after release send nothing.
     */
    ModelHandler handler;

    /**
     * Responses are stored through raw List casts, so after a replace this is the response's own
     * list of collect, share or concern beans.
     */
    List<BaseBean> dataList;

    private CallServer callServer;
    private UserBean userBean;


    @Override
    public int getCount() {
        // Gives zero before init and after release, when the list is null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public List<BaseBean> getData() {
        return dataList;
    }

    @Override
    public BasicBean getItem(int index) {
        return getBean(index);
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1, and
     * NullPointerException once release has cleared the list.
     */
    public BaseBean getBean(int pos) {
        return dataList.get(pos);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public boolean init() {
        // Every request method reads these two fields, so calling one before init throws
        // NullPointerException.
        callServer = CallServer.getInstance();
        userBean = AccountManager.getInstance().getUser();
        dataList = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        dataList = null;
        return true;
    }

    @Override
    public boolean removeItem(int pos) {
        return false;
    }

    public void onIndexChanged(int index) {

    }

    /**
     * The response body is ignored; only its code reaches the handler as message 1034, together
     * with the caller's flag.
     */
    public void reqPagedData(String className, int reqPageId, final int flag) {
        callServer.pagedList(userBean.getUserId(), userBean.getUserType(), className, reqPageId, new HttpCallback<String>() {
            @Override
            public HttpGsonParse<String> createParser() {
                return new HttpGsonParse<String>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<String> respon) {
                int status = respon.getCode();
                if (handler != null)
                    handler.sendMessage(1034, null, status, flag);
            }
        });
    }

    /**
     * Sends the response code and the given position as message 779; nothing in the list changes
     * here.
     */
    public void reqItemAction(String className, final int pos) {
        callServer.itemAction(userBean.getUserId(), className, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> respon) {
                int status = respon.getCode();
                if (handler != null)
                    handler.sendMessage(779, null, status, pos);
            }
        });
    }

    /**
     * Sends the response code and the given position as message 1035, leaving the list untouched.
     */
    public void reqStatusUpdate(String appStatus, String ids, final int pos) {
        callServer.statusUpdate(userBean.getUserId(), userBean.getUserType(), appStatus, ids, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> respon) {
                int status = respon.getCode();
                if (handler != null)
                    handler.sendMessage(1035, null, status, pos);
            }
        });
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, final EduReqParam param) {

        // Request types other than 4, 1 and 3 start no request, so the handler gets no message for
        // them.
        switch (param.getReqType()) {
            case 4:
                // Writes into the caller's own parameter map, so the param object keeps the user
                // id and type after this call.
                param.getReqParams().put("userId",userBean.getUserId());
                param.getReqParams().put("userType",userBean.getUserType());
                callServer.collectList(param.getReqParams(), new HttpCallback<List<CoursewareCollectBean>>() {
                    @Override
                    public HttpGsonParse<List<CoursewareCollectBean>> createParser() {
                        // The empty anonymous subclass keeps the full generic list type in its
                        // class signature, where reflection can read it.
                        return new HttpGsonParse<List<CoursewareCollectBean>>("resourceCollectList") {

                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<List<CoursewareCollectBean>> respon) {
                        if (handler != null) {
                            if (respon.getData() != null) {
                                List<CoursewareCollectBean> datas = respon.getData();
                                if (datas!=null){
                                    // Each page is sorted alone by the beans' natural order; after
                                    // a MORE append the list holds two sorted runs, not one merged
                                    // order.
                                    Collections.sort(datas);
                                }
                                // MORE appends the new page. Any other mode replaces the list, and
                                // so does MORE when release has set the list to null.
                                if (mode == CommListPresenter.RefreshMode.MORE&&
                                        dataList !=null) {
                                    dataList.addAll(datas);
                                } else {
                                    dataList = (List) datas;
                                }
                            }
                            // Sent even when the response had no data, so the handler then
                            // receives the list unchanged.
                            handler.sendMessage(1027, dataList);
                        }
                    }
                });
                break;
            case 1:
                param.getReqParams().put("userId",userBean.getUserId());
                param.getReqParams().put("userType",userBean.getUserType());
                callServer.shareList(param.getReqParams(), new HttpCallback<List<CoursewareShareBean>>() {
                    @Override
                    public HttpGsonParse<List<CoursewareShareBean>> createParser() {
                        return new HttpGsonParse<List<CoursewareShareBean>>("resourceShareList") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<List<CoursewareShareBean>> respon) {
                        if (handler != null) {
                            if (respon.getData() != null) {
                                if (mode == CommListPresenter.RefreshMode.MORE && respon.getData() != null) {
                                    if (respon.getData() != null) {
                                        dataList.addAll(respon.getData());
                                    }
                                } else {
                                    // A refresh makes the response list itself the stored list,
                                    // dropping earlier pages.
                                    dataList = (List) respon.getData();
                                }
                            }
                            handler.sendMessage(1029, dataList);
                        }
                    }
                });
                break;
            case 3:
                // Only the user id is added for this request, not the user type.
                param.getReqParams().put("userId",userBean.getUserId());
                callServer.concernList(param.getReqParams(), new HttpCallback<List<ConcernBean>>() {
                    @Override
                    public HttpGsonParse<List<ConcernBean>> createParser() {
                        return new HttpGsonParse<List<ConcernBean>>("concernList") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<List<ConcernBean>> respon) {
                        if (handler != null) {
                            if (respon.getData() != null) {
                                if (mode == CommListPresenter.RefreshMode.MORE && respon.getData() != null) {
                                    dataList.addAll(respon.getData());
                                } else {
                                    dataList = (List) respon.getData();
                                }
                            }
                            // As in the other cases, a reply without data still sends the current
                            // list.
                            handler.sendMessage(772, dataList);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
