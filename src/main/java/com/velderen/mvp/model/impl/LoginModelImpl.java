/*
 * Logs a user in through CallServer and reports the outcome to the ModelHandler. On success, the
 * response JSON's userType picks which UserBean class Gson builds. Any message server and school
 * server details are saved to PrefUtils, and the school id is also set on CallServer. init must
 * run before login. release clears both references and returns false.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okgo.callback.StringCallback;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ParentUserBean;
import com.velderen.beans.StudentUserBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.LoginModel;
import com.velderen.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModelImpl implements LoginModel {
    private CallServer callServer;
    ModelHandler handler;

    public void login(final String phone, String pwd) {
        callServer.login(phone, pwd, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or HTTP failures send message 804 with no data and no code.
                if (handler != null) {
                    handler.sendMessage(804, null);
                }
            }

            private void handleResponse(String body, Call call, Response response) {
                Type type = null;
                JSONObject json = null;
                // A body that is not valid JSON leaves json null, so the handler gets a null bean
                // and code -1.
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserBean bean = null;
                // A non-zero code skips parsing and saving, but the handler still gets that code
                // with a null bean.
                if (json != null && json.optInt("code") == 0) {
                    JSONObject userInfo = json.optJSONObject("data").optJSONObject("userInfo");
                    int userType = userInfo.optInt("userType");
                    // userType 0 and 4 map to the plain UserBean, while 1, 2 and 3 map to the
                    // student, teacher and parent classes.
                    switch (userType) {
                        case 0:
                        case 4:
                            type = new TypeToken<UserBean>() {
                            }.getType();
                            break;
                        case 1:
                            type = new TypeToken<StudentUserBean>() {
                            }.getType();
                            break;
                        case 2:
                            type = new TypeToken<TeacherUserBean>() {
                            }.getType();
                            break;
                        case 3:
                            type = new TypeToken<ParentUserBean>() {
                            }.getType();
                            break;
                    }
                    Gson gson = new Gson();
                    bean = gson.fromJson(userInfo.toString(), type);
                    // isNull is checked so that an absent or JSON-null msgEqtInfo leaves the saved
                    // message server values untouched.
                    if (!json.optJSONObject("data").isNull("msgEqtInfo")) {
                        JSONObject msgEqtInfo = json.optJSONObject("data").optJSONObject("msgEqtInfo");
                        String wan = msgEqtInfo.optString("outIp");
                        String lan = msgEqtInfo.optString("inIp");
                        int port = msgEqtInfo.optInt("port");
                        PrefUtils.put("msg_wan_address", wan);
                        PrefUtils.put("msg_lan_address", lan);
                        PrefUtils.put("msg_port", port);
                    }
                    //保存资源服务器地址和学校ID
                    if (!json.optJSONObject("data").isNull("schoolInfo")) {
                        JSONObject schoolInfo = json.optJSONObject("data").optJSONObject("schoolInfo");
                        String wan = schoolInfo.optString("outIp");
                        String lan = schoolInfo.optString("inIp");
                        String cloudId = schoolInfo.optString("schoolId");
                        PrefUtils.put("res_wan_address", wan);
                        PrefUtils.put("res_lan_address", lan);
                        // The school id goes to CallServer for later requests and is also
                        // persisted under school_code.
                        CallServer.getInstance().setSchoolId(cloudId);
                        //保存学校ID
                        PrefUtils.put("school_code", cloudId);
                    }
                }

                if (handler != null) {
                    // The third argument is the server code, or -1 when the body did not parse;
                    // the fourth is always 0.
                    handler.sendMessage(768, bean, json != null ? json.optInt("code") : -1, 0);
                }
            }

        });
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        callServer = null;
        handler = null;
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
