/*
 * Waiting-dialog view that receives a publish result code with a PublishMessageBean, an untyped
 * class list, and an event position.
 */
package com.velderen.mvp.views;

import com.velderen.beans.PublishMessageBean;

import java.util.List;

public interface InformPublishView extends IWaitingView {

    void informPublishResult(int code, PublishMessageBean bean);

    void classListResult(List list);

    void onEventMainListener(int position);
}
