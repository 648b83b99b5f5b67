package com.velderen.mvp.model.impl;

import android.os.Build;

import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.MainModel;
import com.velderen.provider.dao.MessageDao;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModelImpl implements MainModel {
    private EngineAgent engine;
    private MessageDao messageDao;
    private UserBean user;
    private ModelHandler handler;
    Socket socket;
    String ip = "";
    int port = 0, msgCode = 0;

    public int getUnreadCount() {
        return messageDao != null && user != null ? messageDao.countUnread(user.getUserId()) : 0;
    }

    /**
     * 链接设备
     */
    public void connect(final String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(value);
                    JSONObject object = json.getJSONObject("MsgData");
                    ip = object.getString("ip");
                    port = object.getInt("port");
            /* 建立socket连接 */
                    socket = new Socket(ip, port);

            /* 建立OutputStream，设置了UTF-8字符集方式 */
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
                    BufferedWriter osw = new BufferedWriter(writer);
                    String data = "{\"MsgCode\":" + msgCode + ",\"MsgData\":{"
                            + "\"schoolIp\":" + JSONObject.quote(PrefUtils.getString("inner_school_ip")) + ","
                            + "\"port\":" + PrefUtils.getInt("inner_school_port") + ","
                            + "\"schoolId\":" + JSONObject.quote(PrefUtils.getString("inner_school_code")) + ","
                            + "\"schoolName\":" + JSONObject.quote(PrefUtils.getString("inner_school_name")) + ","
                            + "\"arecode\":" + JSONObject.quote(PrefUtils.getString("inner_area_code")) + ","
                            + "\"loginName\":" + JSONObject.quote(AccountManager.getInstance().getUser().getUserId()) + ","
                            + "\"loginPwd\":" + JSONObject.quote(AccountManager.getInstance().getPassword()) + "}" + "}";
                    osw.write(data);
                    osw.flush();

            /* 写完后关闭 */
                    out.close();
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public boolean init() {
        if(Build.VERSION.SDK_INT < 23){
            engine = EngineAgent.getInstance();
            return engine.isEngineReady();
        }
        user = AccountManager.getInstance().getUser();
        messageDao = MessageManager.getInstance().getMessageDao();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        MessageManager.getInstance().getContactDao().release();
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
