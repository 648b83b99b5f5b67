/*
 * Callbacks a classroom screen implements to show loading state, the room list, record and live
 * URL results, and the outcome of entering a room; the screen also reports which room type it
 * shows.
 */
package com.velderen.mvp.views;

import com.ralberex.engine.RoomInfo;
import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;

import java.util.List;

public interface ClassRoomView extends CommListView<BaseBean> {

    public void showLoading();

    public void hideLoading();

    public void setRoomList(List<RoomInfo> beans);

    public void resultAddress(RecordBean bean);

    public void roomLiveUrlListResult(RoomLiveBean result,List<RoomLiveUrlBean> urls);

    public void enterInterClassRoom();

    /**
     * Two overloads report a failed entry, one by numeric result code and one by message text.
     */
    public void enterRoomFailed(int resultcode);

    public void enterRoomFailed(String msg);

    public int getRoomType();
}
