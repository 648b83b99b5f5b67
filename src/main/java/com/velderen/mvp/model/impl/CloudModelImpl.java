/*
 * Loads the signed-in user's cloud resource list page by page. init takes the shared CallServer
 * and the user. reqData adds the user id and an uploadStatus of 0 to the request params, then
 * sends the whole request bean with a ResListCallback. The callback appends a MORE page to the
 * stored list or otherwise replaces it, then sends the whole list to the handler as message 1038.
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
import com.velderen.mvp.model.CloudModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class CloudModelImpl implements CloudModel {
    private CallServer callServer;
    /**
     * Declared as a raw list, so getCloudAt casts each element to CloudBean.
     */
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
        // Both values are added to the params map from getReqParams before the bean is sent. user
        // is set only by init, so init must come first or this line throws NullPointerException.
        bean.getReqParams().put("userId", user.getUserId());
        bean.getReqParams().put("uploadStatus", 0);
        callServer.reqResList(bean, new ResListCallback(this, mode));
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    class ResListCallback extends HttpCallback<List<CloudBean>> {
        final CloudModelImpl model;
        final CommListPresenter.RefreshMode mode;

        ResListCallback(CloudModelImpl model, CommListPresenter.RefreshMode mode) {
            this.model = model;
            this.mode = mode;
        }

        @Override
        public HttpGsonParse<List<CloudBean>> createParser() {
            return new ResListParser(this, "resList");
        }

        @Override
        public void onResponse(HttpResponse<List<CloudBean>> reponse) {
            // While no handler is set, as after release, a response leaves the list untouched. For
            // example, with 20 items stored a MORE page of 10 makes 30, and a MORE page without
            // data leaves 20. A refresh replaces the list, even with null.
            if (this.model.handler != null) {
                if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.clouds != null)) {
                    if (reponse.getData() != null)
                        this.model.clouds.addAll(reponse.getData());
                }else {
                    this.model.clouds = reponse.getData();
                }
            }
            if (this.model.handler != null)
                this.model.handler.sendMessage(1038, this.model.clouds);
        }
    }

    static class ResListParser extends HttpGsonParse<List<CloudBean>> {
        ResListParser(ResListCallback callback, String key) {
            super(key);
        }
    }
}
