/*
 * Serves a list of PingAnBean records to a list presenter. reqData fetches the full list from the
 * server, stores it and posts it under what 1544, while getCount, getData, getRecord and getItem
 * read the stored list. Until the first response, and again after release, the list is null, so
 * getCount returns 0 and the other readers return null.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PingAnBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.PingAnModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class PingAnModelImpl implements PingAnModel {

    private CallServer callServer;
    private UserBean user;


    public PingAnBean getRecord(int position) {
        // Once the list is loaded, position must be below getCount, because List.get throws for
        // any other value.
        return items == null ? null : items.get(position);
    }

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public List<PingAnBean> getData() {
        return items;
    }

    /**
     * Delegates to getRecord, so the same null and range rules hold.
     */
    @Override
    public BasicBean getItem(int position) {
        return getRecord(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Clearing both means a late response finds no handler and leaves items null, since the
        // assignment sits inside the handler check.
        handler = null;
        items = null;
        return true;
    }

    @Override
    public boolean removeItem(int pos) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam param) {
        callServer.loadRecords(new HttpCallback<List<PingAnBean>>() {
            @Override
            public HttpGsonParse<List<PingAnBean>> createParser() {
                return new HttpGsonParse<List<PingAnBean>>("records") {

                };
            }

            @Override
            public void onResponse(HttpResponse<List<PingAnBean>> response) {
                if (handler != null) {
                    // the request carries no page: each answer is the whole list and replaces it, MORE too
                    items = response.getData();
                    handler.sendMessage(1544, items);
                }
            }
        });
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    ModelHandler handler;

    List<PingAnBean> items;
}
