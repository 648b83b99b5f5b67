package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.ClassInformModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * message list model; messages stays null until the first response, and getCount treats that as
 * zero.
 */
public class ClassInformModelImpl implements ClassInformModel {
    private UserBean user;
    List<PublishMessageBean> messages;
    private CallServer callServer;

    ModelHandler handler;

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return messages ==null? 0:messages.size();
    }

    /**
     * callers must keep position below getCount(); messages is null before the first response.
     */
    public PublishMessageBean getMessageAt(int position) {
        return messages.get(position);
    }

    @Override
    public List<PublishMessageBean> getData() {
        return messages;
    }

    @Override
    public BasicBean getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // once the handler is cleared, late responses still update messages but nobody is
        // notified.
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode,EduReqParam bean) {
        // init() must run first, because user supplies the id and type sent here.
        callServer.reqMessageList(user.getUserId(),user.getUserType(),bean.getReqParams(),new ClassInformModelImpl$1(this, mode));
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
