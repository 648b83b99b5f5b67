/*
 * Manages one XMPP connection through Smack. getConnection, which startLogin uses, starts a
 * background ConnectRunnable that reads the server address from preferences, builds the connection
 * and connects. Connection events and errors are posted as message codes to a Handler, which turns
 * them into callbacks that update the connected flag and notify each registered observer. Connect
 * failures, login failures and session conflicts end in disconnect, which tears the connection
 * down on another thread and clears connectRunnable so a later call can connect again.
 */
package com.velderen.views.activitys.chat;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.EncrptUtils;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public final class ConnManager {


    String logTag = "conn_manager";

    private String host;
    private int port = 5222;
    private boolean connected = false;
    ConnectRunnable connectRunnable;
    XMPPConnectCallback connectCallback;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this ConnManager; code 2 is posted by ConnectRunnable and code 6 by startLogin.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EduLog.debug(logTag, "MSG_Connected");
                    onConnectStateChanged(true);
                    break;
                case 5:
                    EduLog.debug(logTag, "MSG_Login");
                    // If disconnect has already nulled the connection, the login is dropped and no
                    // observer is told.
                    if(connection != null){
                        onLoggedIn(ChatManager.getInstanceFor(connection));
                    }
                    break;
                case 6:
                    EduLog.debug(logTag, "MSG_LoginException");
                    onLoginFailed((Exception) msg.obj);
                    break;
                case 3:
                    EduLog.debug(logTag, "MSG_Disconnect");
                    onConnectStateChanged(false);
                    break;
                case 2:
                    EduLog.debug(logTag, "MSG_ConnectError");
                    onConnectFailed((Exception) msg.obj);
                    break;
                case 4:
                    EduLog.debug(logTag, "MSG_ConnectConflict");
                    onConflict();
                    break;
            }
        }
    };

    /**
     * Observers are notified in the order they were added; null entries are skipped.
     */
    private List<XMPPConnectObserver> observers = new ArrayList<XMPPConnectObserver>();
    AbstractXMPPConnection connection;
    AccountManager accountManager;



    public ConnManager() {
        accountManager =  AccountManager.getInstance();
        connected = false;
    }

    public static ConnManager create() {
        return new ConnManager();
    }

    public void addObserver(XMPPConnectObserver observer) {
        observers.add(observer);
    }


    private synchronized void startConnectThread() {
        // one connect at a time: a login asked for while one connects waits for its connection
        if (connectRunnable == null) {
            connectRunnable = new ConnectRunnable(ConnManager.this);
            Thread thread = new Thread(connectRunnable);
            thread.start();
        }
    }

    /**
     * 尚未建立连接时启动连接线程并返回null
     */
    final AbstractXMPPConnection getConnection() {
        // Returns null while the first connect is still running; callers must cope with null and
        // try again later.
        if (connection == null) {
            startConnectThread();
            return null;
        }
        return connection;
    }

    public void onConnectFailed(Exception e) {
        connected = false;
        for (XMPPConnectObserver o : observers) {
            if (o != null) {
                o.onConnectException(e);
            }
        }
        // disconnect works on its own thread, so connection may still be set right after this
        // returns.
        disconnect();
    }

    public void onLoginFailed(Exception e) {
        connected = false;
        for (XMPPConnectObserver o : observers) {
            if (o != null) {
                o.onUserLoginException(e);
            }
        }
        disconnect();
    }

    public void onLoggedIn(ChatManager chatManager) {
        connected = true;
        for (XMPPConnectObserver o : observers) {
            if (o != null) {
                o.onManagerReady(chatManager);
            }
        }
        // online once the chat listener is on: the server then sends the messages it kept
        try {
            // The builder turns off automatic presence, so this is the point where the account
            // goes online.
            connection.sendStanza(new Presence(Presence.Type.available));
        } catch (SmackException.NotConnectedException e) {
            EduLog.debug(logTag, e.getMessage());
        }
    }

    public void onConflict() {
        connected = false;
        for (XMPPConnectObserver o : observers) {
            if (o != null) {
                o.onSessionExpired();
            }
        }
        disconnect();
    }

    public void onConnectStateChanged(boolean connected) {
        this.connected = false;
        for (XMPPConnectObserver o : observers) {
            if (o != null) {
                o.onConnectionStateChanged(connected);
            }
        }
    }


    public void removeObserver(XMPPConnectObserver observer) {
        observers.remove(observer);
    }


    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * 获取配置文件里的IP地址
     */
    public void loadServerAddress() {
        // A private inner school IP selects the LAN address; any other value selects the WAN
        // address.
        boolean inner = NetUtils.isPrivateAddress(PrefUtils.getString("inner_school_ip"));
        if(inner){
            this.host = PrefUtils.getString("msg_lan_address");
        }else{
            this.host = PrefUtils.getString("msg_wan_address");
        }
        // The stored port replaces the default 5222 set on the field.
        this.port = PrefUtils.getInt("msg_port");
        EduLog.debug("simple", "host :" + host + ",port:" + port);
    }


    public void disconnect() {

        Thread disconnectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (connection != null){
                    if (connection.isConnected()) {
                        connection.disconnect();
                    }
                    if (connectCallback != null) {
                        connection.removeConnectionListener(connectCallback);
                    }
                    connection = null;
                }
                // Clearing this lets startConnectThread launch a new connect on the next
                // getConnection.
                connectRunnable = null;

            }
        });
        disconnectThread.start();
    }

    public void startLogin() {

        Thread loginTherad = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // After a 2 s wait, login runs only if a connection already exists; on the
                    // first call getConnection only starts the connect thread and returns null, so
                    // nothing logs in.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    AbstractXMPPConnection conn = getConnection();
                    if (conn != null && accountManager != null){
                        // Logs in with the account's user id and the stored password passed
                        // through EncrptUtils.encrypt, with a null resource; any failure,
                        // including a missing user, is posted as code 6 and ends in onLoginFailed.
                        conn.login(accountManager.getUser().getUserId(), EncrptUtils.encrypt(accountManager.getPassword()),null);
                    }
                } catch (Exception e) {
                    EduLog.debug(logTag, e.getMessage());
                    Message msg = handler.obtainMessage(6, e);
                    handler.sendMessage(msg);
                }
            }
        });
        loginTherad.start();
    }

    public synchronized boolean isConnected() {
        return this.connected;
    }

    /**
     * Whether the session is logged in as that user.
     */
    public boolean isLoggedInAs(String userId) {
        AbstractXMPPConnection conn = connection;
        // The connection is read once into a local so a concurrent disconnect cannot null it
        // between checks; user "42" matches "42@host/res" but not "421@host".
        return conn != null && conn.getUser() != null && conn.getUser().startsWith(userId + "@");
    }

    class ConnectRunnable implements Runnable {

        final ConnManager connManager;

        ConnectRunnable(ConnManager connManager) {
            this.connManager = connManager;
        }

        @Override
        public void run() {
            try {
                connManager.loadServerAddress();
                // These blacklist calls are static in Smack and apply to every connection in the
                // process, so login must use a mechanism outside them.
                SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
                SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
                SASLAuthentication.blacklistSASLMechanism("CRAM-MD5");
                XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
                // TLS is used when the server offers it; otherwise the stream stays unencrypted.
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible);
                builder.setSendPresence(false);
                // The same host value also serves as the XMPP service name.
                builder.setHost(connManager.getHost()).setPort(connManager.getPort()).setServiceName(connManager.getHost());
                // Both the connect timeout and the reply timeout are 60000 ms, that is 60 s.
                builder.setConnectTimeout(60000);
                connManager.connection = new XMPPTCPConnection(builder.build());
                connManager.connection.setPacketReplyTimeout(60000);
                // One callback is built and reused on each new connection; disconnect detaches it
                // from the old one.
                if (connManager.connectCallback == null) {
                    connManager.connectCallback = new XMPPConnectCallback(connManager.handler);
                }
                if (connManager.connection != null) {
                    connManager.connection.addConnectionListener(connManager.connectCallback);
                    connManager.connection.connect();
                }
            } catch (Exception e) {
                // Any setup or connect error goes to onConnectFailed on the handler thread, which
                // notifies observers and disconnects.
                Message msg = connManager.handler.obtainMessage(2, e);
                connManager.handler.sendMessage(msg);
            }
        }
    }
}
