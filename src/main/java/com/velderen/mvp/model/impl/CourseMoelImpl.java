/*
 * Loads course resource lists or album lists into one shared items list, chosen by request type.
 * It also provides the filter conditions and the server time. Conditions are cached as JSON in
 * preferences under "knowledge", and the network is queried only when that cache is empty. init()
 * must run before any request. Results go to the ModelHandler as numbered messages, and release
 * clears both the handler and items.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseMoelImpl implements CourseModel {
    ModelHandler handler;
    /**
     * A raw list that holds CoursewareBean items after a resource-list request and CourseAlbumBean
     * items after a type 8 request. getBean casts each element to BaseBean.
     */
    List items;
    /**
     * The last conditions parsed from cache or received from the server.
     */
    ConditionBean condition;
    private CallServer callServer;
    private boolean refreshing;
    private UserBean user;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public List<BaseBean> getData() {
        return items;
    }

    @Override
    public BasicBean getItem(int index) {
        return getBean(index);
    }

    /**
     * Returns null while no list is loaded. An index outside the list throws from List.get.
     */
    public BaseBean getBean(int index) {
        return items == null ? null : (BaseBean) items.get(index);
    }

    /**
     * On a cache hit, parses the conditions, sends 1056 and returns them at once. On a miss, it
     * returns the previously held value, which is null on the first call. The fetched conditions
     * arrive later through 1056, and the JSON is cached along with the current time under
     * "refresh_knowledge".
     */
    public ConditionBean loadCondition() {
        String content = PrefUtils.getString("knowledge");
        // use the cached conditions if present, otherwise fetch and cache them
        if (TextUtils.isEmpty(content)) {
            callServer.loadCondition(new HttpCallback<ConditionBean>() {
                @Override
                public HttpGsonParse<ConditionBean> createParser() {
                    return new HttpGsonParse<ConditionBean>() {};
                }

                @Override
                public void onResponse(HttpResponse<ConditionBean> response) {
                    if (response.getData() != null) {
                        condition = response.getData();
                        PrefUtils.put("knowledge", new Gson().toJson(condition));
                        PrefUtils.put("refresh_knowledge", Long.valueOf(System.currentTimeMillis()));
                        if (handler != null) {
                            handler.sendMessage(1056, condition);
                        }
                    }
                }
            });
        } else {
            // The anonymous TypeToken subclass supplies the ConditionBean type for Gson.
            condition = new Gson().fromJson(content, new TypeToken<ConditionBean>() {
            }.getType());
            if (handler != null) {
                handler.sendMessage(1056, condition);
            }
        }
        return condition;
    }

    public void onSelect(int index) {
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    /**
     * Dropping items here makes getCount return 0 until the next load.
     */
    @Override
    public boolean release() {
        handler = null;
        items = null;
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
        switch (param.getReqType()) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                // When the stored platform name matches this string, grade and courseId are forced
                // to "-1" in the caller's parameters before sending.
                if (PrefUtils.getString("version_platform_name").equals("2.0.0")) {
                    param.getReqParams().put("grade", "-1");
                    param.getReqParams().put("courseId", "-1");
                }
                callServer.loadResourceList(user.getUserId(), param.getReqParams(),
                        new HttpCallback<List<CoursewareBean>>() {
                            @Override
                            public HttpGsonParse<List<CoursewareBean>> createParser() {
                                return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                                };
                            }

                            @Override
                            public void onResponse(HttpResponse<List<CoursewareBean>> response) {
                                if (response.getData() == null || handler == null) return;
                                // PULL and NONE replace the list; other modes append to it. For
                                // example, PULL gives 10 items and a following MORE page of 10
                                // makes 20. Appending needs items to already hold a list.
                                if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE || response.getData() == null) {
                                    items = response.getData();
                                } else {
                                    items.addAll(response.getData());
                                }
                                // Message 1024 carries the whole accumulated resource list.
                                handler.sendMessage(1024, items);
                            }
                        });
                break;
             case 8:
                callServer.loadAlbumList(param.getReqParams(), new HttpCallback<List<CourseAlbumBean>>() {
                    @Override
                    public HttpGsonParse<List<CourseAlbumBean>> createParser() {
                        return new HttpGsonParse<List<CourseAlbumBean>>("albumList") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<List<CourseAlbumBean>> response) {
                        if (response.getData() == null || handler == null) return;
                        // Uses the same replace-or-append rule as the resource path, but applies
                        // it to album pages.
                        if (mode == CommListPresenter.RefreshMode.PULL || mode == CommListPresenter.RefreshMode.NONE || response.getData() == null) {
                            items = response.getData();
                        } else {
                            items.addAll(response.getData());
                        }
                        // Message 1041 carries the accumulated album list.
                        handler.sendMessage(1041, items);
                    }
                });
                break;
        }
    }

    /**
     * Only sets the refreshing flag; it sends no request.
     */
    public void startRefreshing() {
        refreshing = true;
    }

    public void stopRefreshing() {
        refreshing = false;
    }

    /**
     * Message 1039 carries the time value from the server's RecordBean, and is sent only when data
     * arrived and a handler is set.
     */
    public void loadServerTime() {
        callServer.loadServerTime(new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> createParser() {
                return new HttpGsonParse<RecordBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<RecordBean> response) {
                if (response.getData() != null && handler != null) {
                    handler.sendMessage(1039, response.getData().getTime());
                }
            }
        });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
