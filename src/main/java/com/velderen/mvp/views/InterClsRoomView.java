/*
 * Callbacks for an interactive classroom screen: the user list, broadcast and preview state,
 * display mode, subtitles, VR state and dialogs for reconnecting or being kicked.
 */
package com.velderen.mvp.views;

import android.widget.FrameLayout;

import com.ralberex.utils.RoomUser;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.SubtitleParam;

import java.util.ArrayList;

public interface InterClsRoomView extends BasicView {

    public void showUserList(ArrayList<RoomUser> userList);

    public boolean isUserListShow();

    public void setVideoBroadcastStatus(int roomId);

    public void setAudioBroadcastStatus(int roomId);

    public void showPreviewWindow(boolean isFull);

    public void setBackgroundResource(boolean background);

    public void setMode(int mode);

    public void showBottomToolbar();

    /**
     * The screen supplies the containers that remote and local video are placed into.
     */
    public FrameLayout getRemoteVideoLayout();

    public FrameLayout getLocalVideoLayout();

    public void openVideoUserId(int userId);

    public void showSubtitle(SubtitleParam param);

    public void openVRstate(boolean isOpen);

    public void showReconnetDialog();

    void showKickDialog();

    void hideReconnetDialog();
}
