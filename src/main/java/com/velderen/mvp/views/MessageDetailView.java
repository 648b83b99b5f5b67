package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;

import java.util.List;

public interface MessageDetailView extends BasicView {

    void coursewareResult(CoursewareBean bean);

    void groupUsersResult(List<GroupCrewBean> users);
}
