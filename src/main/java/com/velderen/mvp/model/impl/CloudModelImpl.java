package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.CloudModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * cloud resource list model; clouds stays null until the first response, and getCount treats that
 * as zero.
 */
public class CloudModelImpl implements CloudModel {
    private CallServer callServer;
    List clouds = null;
    private UserBean user;
    ModelHandler handler;

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return clouds == null ? 0 : clouds.size();
    }

    /**
     * callers must keep position below getCount(); entries are cast to CloudBean.
     */
    public CloudBean getCloudAt(int position) {
        return (CloudBean) clouds.get(position);
    }

    @Override
    public List<CloudBean> getData() {
        return clouds;
    }

    @Override
    public BasicBean getItem(int position) {
        return getCloudAt(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();

        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam bean) {
        // adds the user's id and an uploadStatus of 0 to the caller's own parameter map, so the
        // same EduReqParam keeps them afterwards. init() must run first for user.
        bean.getReqParams().put("userId", user.getUserId());
        bean.getReqParams().put("uploadStatus", 0);
        callServer.reqResList(bean, new CloudModelImpl$1(this, mode));
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
