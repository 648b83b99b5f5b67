package com.velderen.views.activitys.chat;

import com.velderen.beans.MessageBean;

/**
 * Told of every chat message MessageManager receives or sends.
 */
public interface OnChatListener {

    void onChatListener(MessageBean message, boolean isSelf);

    void refreshUserInterface();
}
