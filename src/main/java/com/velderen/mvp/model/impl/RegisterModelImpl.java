/*
 * Backs the registration flow: sending an SMS code, checking an account, and registering. Each
 * call makes a CallServer request and forwards only the response code to the handler.
 * registerAccount chains two requests. The code is verified first, and the register request is
 * sent only if verification returns 0. init must run before any request, and release clears the
 * handler so that later replies are dropped.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.RegisterModel;

/**
 * Description: 注册 ModelImpl
 */
public class RegisterModelImpl implements RegisterModel {

    /**
     * Set only in init, so calling any request method before init fails on a null server.
     */
    CallServer server;

    ModelHandler handler;

    public RegisterModelImpl() {

    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean init() {
        this.server = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        this.handler = null;
        return true;
    }

    public void sendSmsCode(String phone) {
        // The result of sending the code is reported under 770.
        server.sendSmsCode(1, phone, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                int result = response.getCode();
                if(handler != null) {
                    handler.sendMessage(770, result);
                }
            }
        });
    }

    public void checkAccount(String account) {
        // The account check result is reported under 801, separately from the registration result.
        server.checkAccount(account, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse response) {
                int result = response.getCode();
                if(handler != null) {
                    handler.sendMessage(801, result);
                }
            }
        });
    }

    /**
     * account and password are final so that the nested callback can still use them after
     * verification returns.
     */
    public void registerAccount(final String account, final String password, String smsCode) {
        server.verifySmsCode(account, smsCode, new HttpCallback<Object>() {
            @Override
            public HttpGsonParse createParser() {
                return new HttpGsonParse<Object>(){};
            }

            @Override
            public void onResponse(HttpResponse response) {
                int result = response.getCode();
                // Any code other than 0 skips the register request entirely.
                if(result == 0) {// 验证成功，注册账号
                    server.register(account, password, new HttpCallback<Object>() {
                        @Override
                        public HttpGsonParse createParser() {
                            return new HttpGsonParse<Object>(){};
                        }

                        @Override
                        public void onResponse(HttpResponse response) {
                            // This shadows the outer result; it holds the register reply's code,
                            // not the verification code.
                            int result = response.getCode();
                            if (handler != null) {
                                // Both branches report under 769: the register code after a
                                // successful verification, or -1 after a failed one.
                                handler.sendMessage(769, result);
                            }
                        }
                    });
                } else if (handler != null) {
                    handler.sendMessage(769, -1);// 验证码验证非成功状态表示验证失败
                }
            }
        });
    }
}
