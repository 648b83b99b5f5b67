/*
 * Supplies a paged list of the user's cloud resources to a shared list presenter and also runs
 * keyword searches. reqData adds the user id and an uploadStatus of 0 to the caller's parameters.
 * Depending on the refresh mode, it then replaces the cached list or appends to it. getCount,
 * getItem and getData read that cache. search reports only the response code and leaves the cache
 * as it is.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.RemoteResModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * Description: 远程资源 ModelImpl
 */
public class RemoteResModelImpl implements RemoteResModel {

    private CallServer server;

    private UserBean user;

    ModelHandler handler;

    /**
     * Backs getCount, getItem and getData. It stays null until the first reply that carries data.
     */
    List<CloudBean> cloudList;

    @Override
    public boolean init() {
        this.server = CallServer.getInstance();
        this.user = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void reqData(CommListPresenter.RefreshMode mode, EduReqParam param) {
        // The caller's param object is changed in place, so these two entries stay in it for later
        // requests.
        param.getReqParams().put("userId", user.getUserId());
        param.getReqParams().put("uploadStatus", 0);
        server.getCloudResList(param, new HttpCallback<List<CloudBean>>() {
            @Override
            public HttpGsonParse<List<CloudBean>> createParser() {
                return new HttpGsonParse<List<CloudBean>>("resList"){};
            }

            @Override
            public void onResponse(HttpResponse<List<CloudBean>> response) {
                // A reply with no data, or one that arrives with no handler, is dropped and leaves
                // the cache unchanged.
                if(response.getData() != null && handler != null) {
                    // Example: MORE with 20 cached items and 10 returned gives 30. MORE before
                    // anything is cached, or any other mode, replaces the cache with the new page.
                    if(mode == CommListPresenter.RefreshMode.MORE
                            && cloudList != null) {
                        // Appends into the same list object already handed out by getData and by
                        // earlier messages, so holders of that object see the new items.
                        cloudList.addAll(response.getData());
                    } else {
                        cloudList = response.getData();
                    }
                    handler.sendMessage(1038, cloudList);
                }
            }
        });
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public List<CloudBean> getData() {
        return cloudList;
    }

    @Override
    public int getCount() {
        // Returns 0 until the first page has loaded.
        return cloudList == null ? 0 : cloudList.size();
    }

    @Override
    public BasicBean getItem(int i) {
        return getCloud(i);
    }

    public CloudBean getCloud(int i) {
        // Requires a loaded list and an index from 0 to getCount() minus 1.
        return cloudList.get(i);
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
    public void search(String keyword) {
        // Search sends only the user id and keyword, not the paging parameters used by reqData.
        server.searchCloudRes(user.getUserId(), keyword, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {};
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(handler != null) {
                    // Code 1040 carries only the response code; the search results are not stored.
                    handler.sendMessage(1040, response.getCode());
                }
            }
        });
        
    }
}
