package com.ralberex.utils;

import com.ralberex.engine.CommonDefine;
import com.ralberex.engine.MediaInfo;
import com.ralberex.engine.RoomUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A user in the room as EngineAgent keeps it: the engine's user info, the user's media devices
 * and the chat messages counted as unread for this user.
 */
public class RoomUser {
	private RoomUserInfo mUserInfo;
	private List<MediaInfo> mDeviceList = new ArrayList<MediaInfo>();
	private List<ChatMsgEntity> mMessages = new ArrayList<ChatMsgEntity>();
	private int mUnreadMsgNum = 0;

	public RoomUserInfo getUserInfo() {
		return mUserInfo;
	}

	public void setUserInfo(RoomUserInfo userInfo) {
		mUserInfo = userInfo;
	}

	public int getUserId() {
		return mUserInfo == null ? -1 : mUserInfo.getUserId();
	}

	public List<MediaInfo> getDeviceList() {
		return mDeviceList;
	}

	public MediaInfo getDeviceInfo(int type, int mediaId) {
		for (MediaInfo info : mDeviceList) {
			if (info.getMediaType() == type && info.getMediaID() == mediaId)
				return info;
		}
		return null;
	}

	/**
	 * Adds, changes or removes the device with the same type and id, as its operation says. An
	 * entry already listed keeps its media and receive states; the list itself only changes on
	 * add and delete.
	 */
	public void updateDeviceInfo(MediaInfo info) {
		MediaInfo old = getDeviceInfo(info.getMediaType(), info.getMediaID());
		if (old == info)
			return;
		if (info.getOperation() == CommonDefine.OPERATION_DEL) {
			if (old != null)
				mDeviceList.remove(old);
		} else if (old == null) {
			mDeviceList.add(info);
		} else {
			if (info.getMediaName() != null)
				old.setMediaName(info.getMediaName());
			old.setOperation(info.getOperation());
		}
	}

	/**
	 * The state of this user's main (default id) device of the given media type; MEDIA_STATE_NONE
	 * when there is none.
	 */
	public int getMediaState(int type) {
		MediaInfo info = getDeviceInfo(type, CommonDefine.DEFAULT_MEDIA_ID);
		return info == null ? CommonDefine.MEDIA_STATE_NONE : info.getMediaState();
	}

	/**
	 * How many of this user's devices of the given type are broadcasting (MEDIA_STATE_DONE).
	 */
	public int numbersOfBroadcastMedia(int type) {
		int count = 0;
		for (MediaInfo info : mDeviceList) {
			if (info.getMediaType() == type && info.getMediaState() == CommonDefine.MEDIA_STATE_DONE)
				count++;
		}
		return count;
	}

	public void addMessage(ChatMsgEntity entity) {
		mMessages.add(entity);
	}

	public int getUnreadMsgNum() {
		return mUnreadMsgNum;
	}

	public void setUnreadMsgNum(int num) {
		mUnreadMsgNum = num;
	}
}
