/*
 * Forwards Smack connection events to a Handler as message codes, so whoever owns the handler
 * reacts to them on that handler's looper thread.
 */
package com.velderen.views.activitys.chat;

import android.os.Handler;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

/**
 * Turns Smack's connection events into the messages ConnManager's handler reads:
 * 1 connected, 3 disconnected, 4 conflict, 5 logged in.
 */
public class XMPPConnectCallback implements ConnectionListener {

    /**
     * The only state: every event becomes a message on this handler.
     */
    private final Handler handler;

    public XMPPConnectCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void connected(XMPPConnection connection) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // Sent for a fresh login and for a resumed stream alike; the resumed flag is dropped.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void connectionClosed() {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // A stream error whose condition is conflict is reported as 4 instead of a plain
        // disconnect; any other exception, stream error or not, gives 3.
        if (e instanceof XMPPException.StreamErrorException
                && ((XMPPException.StreamErrorException) e).getStreamError().getCondition() == StreamError.Condition.conflict) {
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    // Smack's reconnection is not enabled, so these come only from a manager set up elsewhere.
    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionFailed(Exception e) {
        // Unlike the other events this one carries data: what is 2 and the exception travels as
        // the message's obj.
        handler.sendMessage(handler.obtainMessage(2, e));
    }
}
