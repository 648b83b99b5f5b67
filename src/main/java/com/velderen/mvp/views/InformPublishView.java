package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.PublishMessageBean;

import java.util.List;

public interface InformPublishView extends BasicView {

    void informPublishResult(int code, PublishMessageBean bean);

    void classListResult(List list);

    void onEventMainListener(int position);
}
