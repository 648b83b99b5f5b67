/*
 * Account recovery model: each request method sends one CallServer request and posts its outcome
 * to the handler, as message 770 with the code for verifyAccount, 784 with the parsed
 * RetrievePwdBean for sendResetCode, and 785 with the code for resetPassword. init must run before
 * any request to set callServer; after release clears the handler, replies are dropped.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.AccountRetrieveModel;

public class AccountRetrieveModelImpl implements AccountRetrieveModel {
    BasicHandler handler;
    private CallServer callServer;


    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    public void verifyAccount(String account) {
        // Fixed sn value sent with the account check.
        int sn = 2;

        callServer.verifyAccount(sn, account, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> httpModel) {
                int code = httpModel.getCode();
                if (null != handler) {
                    // Only the numeric code is forwarded; msg and data are discarded.
                    handler.sendMessage(770,code);
                }
            }
        });

    }


    //发送验证码
    public void sendResetCode(String account) {
        callServer.sendResetCode(account, new HttpCallback<RetrievePwdBean>() {
            @Override
            public HttpGsonParse<RetrievePwdBean> createParser() {
                // Anonymous subclass so HttpGsonParse can read RetrievePwdBean as its payload
                // type.
                return new HttpGsonParse<RetrievePwdBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<RetrievePwdBean> httpModel) {
                if (null != handler) {
                    // Sends the data even when it is null, for example after code 3 from an empty
                    // or unparsable reply.
                    handler.sendMessage(784,httpModel.getData());
                }
            }
        });

    }


    //重设密码
    public void resetPassword(String confirmCode, final String password) {

        callServer.resetPassword(confirmCode, password, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> httpModel) {
                // The code comes straight from the reply, or is 3 when HttpGsonParse could not
                // read it.
                int code = httpModel.getCode();
                if (null != handler) {
                    handler.sendMessage(785,code);
                }
            }
        });
    }

}
