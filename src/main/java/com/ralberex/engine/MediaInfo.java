package com.ralberex.engine;

import java.io.Serializable;

/**
 * One media device of a room user: type (CommonDefine.MEDIA_TYPE_*), id, the sender's state and
 * our receive state (CommonDefine.MEDIA_STATE_*), and the operation that announced it.
 */
public class MediaInfo implements Serializable {
	private int mMediaID;
	private String mMediaName;
	private int mMediaType;
	private int mMediaState;
	private int mRecvState;
	private int mOperation;

	public int getMediaID() {
		return mMediaID;
	}
	public String getMediaName() {
		return mMediaName;
	}
	public int getMediaType() {
		return mMediaType;
	}
	public int getMediaState() {
		return mMediaState;
	}
	public int getRecvState() {
		return mRecvState;
	}
	public int getOperation() {
		return mOperation;
	}
	public void setMediaID(int mediaID) {
		this.mMediaID = mediaID;
	}
	public void setMediaName(String mediaName) {
		this.mMediaName = mediaName;
	}
	public void setMediaType(int mediaType) {
		this.mMediaType = mediaType;
	}
	public void setMediaState(int mediaState) {
		this.mMediaState = mediaState;
	}
	public void setRecvState(int recvState) {
		this.mRecvState = recvState;
	}
	public void setOperation(int operation) {
		this.mOperation = operation;
	}
}
