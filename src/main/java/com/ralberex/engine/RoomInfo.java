/*
 * Serializable holder of one room's identity, type, user counts, the current user's right, verify
 * mode and node and server addresses. Each field has a plain getter and setter with no checks, so
 * the values stay as the caller set them. None is transient, so all of them serialize.
 */
package com.ralberex.engine;

import java.io.Serializable;

/**
 * A conference room: what LoginRoom needs and what room_list reports.
 */
public class RoomInfo implements Serializable {
	private int mRoomID;
	private String mRoomName;
	private int mRoomType;
	private int mMaxUserCount;
	private int mCurUserCount;
	private int mUserRight;
	/**
	 * The only boxed field, so it stays null until set, while the int fields start at 0.
	 */
	private Integer mFrontUserId;
	private int mVerifyMode;
	private String mRouterAddr;
	private String mServerAddr;
	private String mNodeDoMainID;
	private String mNodeDoMainName;

	public int getRoomID() {
		return mRoomID;
	}
	public String getRoomName() {
		return mRoomName;
	}
	public int getRoomType() {
		return mRoomType;
	}
	public int getMaxUserCount() {
		return mMaxUserCount;
	}
	public int getCurUserCount() {
		return mCurUserCount;
	}
	public int getUserRight() {
		return mUserRight;
	}
	/**
	 * May return null; assigning it to an int without a check throws NullPointerException.
	 */
	public Integer getFrontUserId() {
		return mFrontUserId;
	}
	public int getVerifyMode() {
		return mVerifyMode;
	}
	public String getRouterAddr() {
		return mRouterAddr;
	}
	public String getServerAddr() {
		return mServerAddr;
	}
	public String getNodeDoMainID() {
		return mNodeDoMainID;
	}
	public String getNodeDoMainName() {
		return mNodeDoMainName;
	}
	public void setRoomID(int roomID) {
		this.mRoomID = roomID;
	}
	public void setRoomName(String roomName) {
		this.mRoomName = roomName;
	}
	public void setRoomType(int roomType) {
		this.mRoomType = roomType;
	}
	public void setMaxUserCount(int maxUserCount) {
		this.mMaxUserCount = maxUserCount;
	}
	public void setCurUserCount(int curUserCount) {
		this.mCurUserCount = curUserCount;
	}
	public void setUserRight(int userRight) {
		this.mUserRight = userRight;
	}
	/**
	 * Accepts null, which puts the field back in its unset state.
	 */
	public void setFrontUserId(Integer frontUserId) {
		this.mFrontUserId = frontUserId;
	}
	public void setVerifyMode(int verifyMode) {
		this.mVerifyMode = verifyMode;
	}
	public void setRouterAddr(String routerAddr) {
		this.mRouterAddr = routerAddr;
	}
	public void setServerAddr(String serverAddr) {
		this.mServerAddr = serverAddr;
	}
	public void setNodeDoMainID(String nodeDoMainID) {
		this.mNodeDoMainID = nodeDoMainID;
	}
	public void setNodeDoMainName(String nodeDoMainName) {
		this.mNodeDoMainName = nodeDoMainName;
	}
}
