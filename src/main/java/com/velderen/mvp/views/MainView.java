/*
 * Main screen callbacks; MainPresenterImpl passes the model's unread count to onMessageUnread.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface MainView extends BasicView {

    void onMessageUnread(int unReadCount);

    void refreshUserInterface();
}
