package com.velderen.mvp.model.impl;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ralberex.engine.RoomInfo;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.ClassRoomModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

/**
 * room model: loads live and record lists over HTTP and drives the engine's front server and room
 * login. Updates arrive through the broadcast receiver and the engine's MCU login listener.
 */
public class ClassRoomModelImpl implements EngineAgent.OnMcuLoginListener, ClassRoomModel {

    private final String tcpPrefix = "TCP:";
    private final String udpPrefix = "UDP:";


    private boolean inRoom;
    ModelHandler handler;
    List<RoomLiveBean> liveList;
    List<RoomInfo> roomInfos;
    private CallServer callServer;
    private EngineAgent engine;
    private RoomInfo currentRoom;
    private AccountManager accountManager;
    private boolean frontLoggedIn;


    /**
     * while in room mode only 51 is sent and the result is dropped. Otherwise the engine gets the
     * selected room's type before 70 carries the result.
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

    /**
     * position indexes liveList. The callback returns the same position with the URLs so the
     * receiver can match them to the item.
     */
    public void getLiveUrls(final int position) {
        RoomLiveBean bean = liveList.get(position);
        callServer.reqLiveUrls(bean.getLiveId(), new ClassRoomModelImpl$1(this, position));


    }


    /**
     * does nothing when no proxy endpoint is found. An earlier front login is logged out first so
     * only one stays active. The second element is parsed to an int for frontLogin.
     */
    public void loginFrontServer(String address) {
        String[] strServer = NetUtils.findProxyEndpoint(address, CallServer.getInstance().getHost());
        if (strServer != null) {
            if (frontLoggedIn) {
                engine.logoutMcuServer();
                frontLoggedIn = false;
            }
            engine.frontLogin(strServer[0], DateUtils.parseInt(strServer[1]), accountManager.getUser().getUserId(),
                    accountManager.getPassword());
        }

    }


    public void enterRoomMode() {
        inRoom = true;
    }

    /**
     * rewrites the room's address to the proxy endpoint in TCP and UDP form and returns whether
     * that happened. For example, host h and value p become "TCP:h:p;UDP:h:p". The room is logged
     * into here only if the front login already succeeded.
     */
    public boolean selectRoom(int position) {
        RoomInfo room = roomInfos.get(position);
        // kept as current even without a proxy endpoint, so notifyRoomResult uses this room's
        // type.
        currentRoom = room;
        String serverAddr = room.getServerAddr();
        boolean hasProxyFlag = false;
        String[] strServer = NetUtils.findProxyEndpoint(serverAddr, CallServer.getInstance().getHost());
        if (strServer != null && strServer.length > 1) {
            hasProxyFlag = true;
            StringBuffer buffer = new StringBuffer();
            buffer.append(tcpPrefix).append(strServer[0]).append(":").append(strServer[1]).append(";").append(udpPrefix)
                    .append(strServer[0]).append(":").append(strServer[1]);
            // this changes the RoomInfo held in roomInfos itself.
            room.setServerAddr(buffer.toString());


            if (frontLoggedIn) {
                engine.loginRoom(room);
            }

        }
        return hasProxyFlag;

    }


    @Override
    public void cancelReqData() {

    }


    /**
     * created with the model, so registerReceivers and release act on the same instance.
     */
    private BroadcastReceiver receiver = new ClassRoomModelImpl$4(this);

    /**
     * called from init(); release() unregisters the same receiver.
     */
    public void registerReceivers() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("anyv.broadcast.action.front_login");
        filter.addAction("anyv.broadcast.action.front_state");
        filter.addAction("anyv.broadcast.action.room_login");
        filter.addAction("anyv.broadcast.action.room_list");

        MainApp.getInstance().registerReceiver(receiver, filter);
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

    /**
     * always null; live items are reached through getLiveList and getLiveAt.
     */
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
        // both this listener and the broadcast receiver lead into onMcuLoginListener.
        engine.setOnMcuLoginListener(this);
        accountManager = AccountManager.getInstance();
        registerReceivers();
        return true;
    }

    @Override
    public void onMcuLoginListener(String action, int result) {
        if (action.equals("anyv.broadcast.action.front_login")
                || action.equals("anyv.broadcast.action.front_state")) {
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
        // logs out of the engine and the MCU server, drops the handler and unregisters the
        // receiver. init() must run again before reuse, since accountManager is cleared.
        engine.setOnMcuLoginListener(null);
        engine.logout();
        handler = null;
        engine.logoutMcuServer();
        frontLoggedIn = false;
        accountManager = null;
        MainApp.getInstance().unregisterReceiver(receiver);

        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }


    @Override
    public void reqData(final CommListPresenter.RefreshMode mode, EduReqParam bean) {
        // request type 5 loads the live list with the refresh mode, 6 loads records, and any other
        // type does nothing.
        switch (bean.getReqType()) {
            case 5:
                callServer.reqLiveList(bean.getReqParams(), new ClassRoomModelImpl$3(this, mode));
                break;

            case 6:
                callServer.reqRecords(new ClassRoomModelImpl$2(this));
                break;
        }


    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;//通知消息
    }
}
