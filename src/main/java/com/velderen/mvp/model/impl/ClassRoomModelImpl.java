/*
 * Drives the live classroom screen: it loads live and recorded lessons over HTTP, and it logs in
 * to the media engine and its rooms through broadcasts. init takes the HTTP client, the engine and
 * the account manager, sets this as the engine's login listener and registers the broadcast
 * receiver; release undoes all of these. The usual order is loginFrontServer, then a front_login
 * broadcast that leads to a room list request. A room_list broadcast then fills roomInfos,
 * selectRoom logs in to a room, and a room_login broadcast is reported through notifyRoomResult.
 * Results reach the presenter only as handler messages.
 */
package com.velderen.mvp.model.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralberex.engine.RoomInfo;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassRoomModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class ClassRoomModelImpl implements EngineAgent.OnMcuLoginListener, ClassRoomModel {

    /**
     * Joined with the proxy host and port in selectRoom to build the engine's server address
     * string.
     */
    private final String tcpPrefix = "TCP:";
    private final String udpPrefix = "UDP:";


    /**
     * Set by enterRoomMode and cleared by exitRoomMode; it decides which message notifyRoomResult
     * sends.
     */
    private boolean inRoom;
    ModelHandler handler;
    List<RoomLiveBean> liveList;
    List<RoomInfo> roomInfos;
    private CallServer callServer;
    private EngineAgent engine;
    private RoomInfo currentRoom;
    private AccountManager accountManager;
    /**
     * Set only when a login report carries result 1 or 4, not when loginFrontServer is called;
     * selectRoom logs in to a room only while it is true.
     */
    private boolean frontLoggedIn;


    /**
     * With no handler nothing is sent. In room mode only message 51 goes out and the result is
     * dropped. Otherwise the selected room's type is passed to the engine first, and then message
     * 70 carries the result code.
     */
    final void notifyRoomResult(int result) {
        if (handler != null) {
            if (inRoom) {
                handler.sendMessage(51, null);
            } else {
                if (currentRoom != null) {
                    engine.setRoomInfoType(currentRoom.getRoomType());
                }
                handler.sendMessage(70, result);
            }
        }
    }


    public void exitRoomMode() {
        inRoom = false;

    }

    public void getLiveUrls(final int position) {
        RoomLiveBean bean = liveList.get(position);
        // The callback carries the position and sends it back with the URL list, so the presenter
        // can match the URLs to the list item. Throws if liveList is null or the position is out
        // of range.
        callServer.reqLiveUrls(bean.getLiveId(), new LiveUrlsCallback(this, position));


    }


    public void loginFrontServer(String address) {
        // A login is attempted only when an endpoint is found; if none is found the call does
        // nothing.
        String[] strServer = NetUtils.findProxyEndpoint(address, CallServer.getInstance().getHost());
        if (strServer != null) {
            // Any earlier front session is logged out first, so at most one is open. The flag
            // stays false until the login broadcast reports success.
            if (frontLoggedIn) {
                engine.logoutMcuServer();
                frontLoggedIn = false;
            }
            // The second endpoint element is the port, parsed to an int.
            engine.frontLogin(strServer[0], DateUtils.parseInt(strServer[1]), accountManager.getUser().getUserId(),
                    accountManager.getPassword());
        }

    }


    public void enterRoomMode() {
        inRoom = true;
    }

    public boolean selectRoom(int position) {
        RoomInfo room = roomInfos.get(position);
        currentRoom = room;
        String serverAddr = room.getServerAddr();
        boolean hasProxyFlag = false;
        String[] strServer = NetUtils.findProxyEndpoint(serverAddr, CallServer.getInstance().getHost());
        if (strServer != null && strServer.length > 1) {
            hasProxyFlag = true;
            StringBuffer buffer = new StringBuffer();
            // For an endpoint {h, p} the address becomes "TCP:h:p;UDP:h:p", and it replaces the
            // address on the room's own RoomInfo object.
            buffer.append(tcpPrefix).append(strServer[0]).append(":").append(strServer[1]).append(";").append(udpPrefix)
                    .append(strServer[0]).append(":").append(strServer[1]);
            room.setServerAddr(buffer.toString());


            // If the front login has not succeeded yet, the address is still rewritten but no room
            // login is sent, and the method still returns true.
            if (frontLoggedIn) {
                engine.loginRoom(room);
            }

        }
        return hasProxyFlag;

    }


    @Override
    public void cancelReqData() {

    }


    private BroadcastReceiver receiver = new EngineBroadcastReceiver(this);

    public void registerReceivers() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("anyv.broadcast.action.front_login");
        filter.addAction("anyv.broadcast.action.front_state");
        filter.addAction("anyv.broadcast.action.room_login");
        filter.addAction("anyv.broadcast.action.room_list");

        // Only senders holding this permission can deliver these actions, and with a null
        // scheduler onReceive runs on the main thread.
        MainApp.getInstance().registerReceiver(receiver, filter, "com.velderen.permission.ENGINE_BROADCAST", null);
    }


    @Override
    public int getCount() {
        return liveList == null ? 0 : liveList.size();
    }

    public BaseBean getLiveAt(int position) {
        return liveList.get(position);
    }

    public List<RoomLiveBean> getLiveList() {
        return liveList;
    }

    @Override
    public List<BaseBean> getData() {

        return null;
    }

    @Override
    public BasicBean getItem(int position) {
        return getLiveAt(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        engine = EngineAgent.getInstance();
        // Registering this model lets the engine call onMcuLoginListener directly, alongside the
        // broadcast receiver that also forwards to it.
        engine.setOnMcuLoginListener(this);
        accountManager = AccountManager.getInstance();
        registerReceivers();
        return true;
    }

    @Override
    public void onMcuLoginListener(String action, int result) {
        if (action.equals("anyv.broadcast.action.front_login")
                || action.equals("anyv.broadcast.action.front_state")) {
            // Results 1 and 4 count as logged in and start the room list request, whose answer
            // arrives as the room_list broadcast. Result 2 is reported as room result 4099, and
            // other codes are ignored.
            if (result == 1 || result == 4) {
                frontLoggedIn = true;
                engine.reqRoomList();
            } else if (result == 2) {
                notifyRoomResult(4099);
            }
        }

    }

    @Override
    public boolean release() {
        engine.setOnMcuLoginListener(null);
        engine.logout();
        handler = null;
        engine.logoutMcuServer();
        frontLoggedIn = false;
        accountManager = null;
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // each release must follow exactly one init.
        MainApp.getInstance().unregisterReceiver(receiver);

        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }


    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam bean) {
        // Type 5 loads a page of live lessons and type 6 loads the recordings; any other type
        // sends nothing.
        switch (bean.getReqType()) {
            case 5:
                callServer.reqLiveList(bean.getReqParams(), new LiveListCallback(this, mode));
                break;

            case 6:
                callServer.reqRecords(new RecordsCallback(this));
                break;
        }


    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;//通知消息
    }

    class LiveUrlsCallback extends HttpCallback<List<RoomLiveUrlBean>>
    {
        final ClassRoomModelImpl model;
        final int position;

        LiveUrlsCallback(ClassRoomModelImpl model, int position)
        {
            this.model = model;
            this.position = position;
        }

        @Override
        public HttpGsonParse<List<RoomLiveUrlBean>> createParser()
        {
            return new LiveUrlsParser(this, "liveUrlList");
        }

        @Override
        public void onResponse(HttpResponse<List<RoomLiveUrlBean>> reponse)
        {
            if (this.model.handler != null)
                this.model.handler.sendMessage(1541, reponse.getData(), this.position, 0);
        }
    }

    static class LiveUrlsParser extends HttpGsonParse<List<RoomLiveUrlBean>>
    {
        LiveUrlsParser(LiveUrlsCallback callback, String key)
        {
            super(key);
        }
    }

    class RecordsCallback extends HttpCallback<List<RecordBean>>
    {
        final ClassRoomModelImpl model;

        RecordsCallback(ClassRoomModelImpl model)
        {
            this.model = model;
        }

        @Override
        public HttpGsonParse createParser()
        {
            return new RecordsParser(this, "records");
        }

        @Override
        public void onResponse(HttpResponse<List<RecordBean>> reponse)
        {
            // the handler is cleared on release, and the server may return no records
            if ((this.model.handler != null) && (reponse != null) && (reponse.getData() != null) && !reponse.getData().isEmpty())
                this.model.handler.sendMessage(2320, reponse.getData().get(0));
        }
    }

    static class RecordsParser extends HttpGsonParse<List<RecordBean>>
    {
        RecordsParser(RecordsCallback callback, String key)
        {
            super(key);
        }
    }

    class LiveListCallback extends HttpCallback<List<RoomLiveBean>>
    {
        final ClassRoomModelImpl model;
        final CommListPresenter.RefreshMode mode;

        LiveListCallback(ClassRoomModelImpl model, CommListPresenter.RefreshMode mode)
        {
            this.model = model;
            this.mode = mode;
        }

        @Override
        public HttpGsonParse<List<RoomLiveBean>> createParser()
        {
            return new LiveListParser(this, "liveList");
        }

        @Override
        public void onResponse(HttpResponse<List<RoomLiveBean>> reponse)
        {
            if (this.model.handler != null)
            {
                // Responses arriving after release, when the handler is null, are dropped and
                // leave liveList unchanged. A MORE page is appended to the stored list; any other
                // mode, or no list yet, replaces it.
                if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.liveList != null))
                {
                    if (reponse.getData() != null)
                        this.model.liveList.addAll(reponse.getData());
                }
                else
                    this.model.liveList = reponse.getData();
                // The whole list, not only the new page, is sent as message 1536.
                this.model.handler.sendMessage(1536, this.model.liveList);
            }
        }
    }

    static class LiveListParser extends HttpGsonParse<List<RoomLiveBean>>
    {
        LiveListParser(LiveListCallback callback, String key)
        {
            super(key);
        }
    }

    static class EngineBroadcastReceiver extends BroadcastReceiver
    {
        final ClassRoomModelImpl model;

        EngineBroadcastReceiver(ClassRoomModelImpl model)
        {
            this.model = model;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            int result = intent.getIntExtra("result", -1);
            EduLog.d("class_room_model", "class_room_model action:" + action + ",result:" + result);
            if ("anyv.broadcast.action.front_login".equals(action))
            {
                // front_login carries 0 on success. It is mapped to 1, which onMcuLoginListener
                // treats as logged in, and any other value is mapped to the failure code 2. A
                // missing extra reads as -1 and so counts as failure.
                this.model.onMcuLoginListener(action, result == 0 ? 1 : 2);
            }
            else if (action.equals("anyv.broadcast.action.front_state"))
            {
                // front_state passes its code through unchanged, so only its codes 1, 4 and 2 have
                // an effect.
                this.model.onMcuLoginListener(action, result);
            }
            else if (action.equals("anyv.broadcast.action.room_login"))
            {
                this.model.notifyRoomResult(result);
            }
            else if (action.equals("anyv.broadcast.action.room_list"))
            {
                // The new list replaces any earlier one, and the positions passed to selectRoom
                // index into it.
                this.model.roomInfos = (List) intent.getSerializableExtra("room_list");
                this.model.handler.sendMessage(1537, this.model.roomInfos);
            }
        }
    }
}
