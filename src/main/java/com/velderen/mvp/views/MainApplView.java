/*
 * View callbacks that receive live and interactive room foreshow beans and a cloud count URL.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.RoomForeshowBean;

public interface MainApplView extends BasicView {

    void liveForeshowResult(RoomForeshowBean bean);

    void interForeshowResult(RoomForeshowBean bean);

    void cloudCountResult(String url);
}
