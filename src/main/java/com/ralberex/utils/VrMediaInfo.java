package com.ralberex.utils;

import com.ralberex.engine.MediaInfo;

/**
 * A VR stream of a room user: the user and the device that carries it.
 */
public class VrMediaInfo {
	private int mUserId;
	private MediaInfo mMediaInfo;

	public VrMediaInfo(int userId, MediaInfo mediaInfo) {
		mUserId = userId;
		mMediaInfo = mediaInfo;
	}

	public int getUserId() {
		return mUserId;
	}

	public MediaInfo getMediaInfo() {
		return mMediaInfo;
	}
}
