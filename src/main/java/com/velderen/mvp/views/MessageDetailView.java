/*
 * Waiting-dialog view that receives a message's courseware bean and a list of a group's users.
 */
package com.velderen.mvp.views;

import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;

import java.util.List;

public interface MessageDetailView extends IWaitingView {

    void coursewareResult(CoursewareBean bean);

    void groupUsersResult(List<GroupCrewBean> users);
}
