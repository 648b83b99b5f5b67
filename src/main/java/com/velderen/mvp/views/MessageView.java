/*
 * Message screen callbacks: the contact list to show and a user interface refresh.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ContactBean;

import java.util.List;

public interface MessageView extends BasicView {

    void setContactlist(List<ContactBean> contacts);

    void refreshUserInterface();
}
