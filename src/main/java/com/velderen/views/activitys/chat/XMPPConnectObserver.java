package com.velderen.views.activitys.chat;

import org.jivesoftware.smack.chat.ChatManager;

/**
 * Connection events that ConnManager passes on, always on its handler's thread.
 */
public interface XMPPConnectObserver {

    void onConnectionStateChanged(boolean connected);

    void onConnectException(Exception e);

    void onUserLoginException(Exception e);

    void onManagerReady(ChatManager manager);

    /**
     * The account logged in from elsewhere and the server closed this stream.
     */
    void onSessionExpired();
}
