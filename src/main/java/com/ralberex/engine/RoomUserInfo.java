/*
 * Serializable holder of a room user's id, nickname, right and terminal type, with plain getters
 * and setters.
 */
package com.ralberex.engine;

import java.io.Serializable;

/**
 * A user of the room as the engine reports it (user_enter's user_info list).
 */
public class RoomUserInfo implements Serializable {
	private int mUserId;
	private String mNickName;
	/**
	 * Starts as USER_RIGHT_UNKNOW rather than the int default until setUserRight is called.
	 */
	private int mUserRight = CommonDefine.USER_RIGHT_UNKNOW;
	private int mTerminalType;

	public int getUserId() {
		return mUserId;
	}
	public String getNickName() {
		return mNickName;
	}
	public int getUserRight() {
		return mUserRight;
	}
	public int getTerminalType() {
		return mTerminalType;
	}
	public void setUserId(int userId) {
		this.mUserId = userId;
	}
	public void setNickName(String nickName) {
		this.mNickName = nickName;
	}
	public void setUserRight(int userRight) {
		this.mUserRight = userRight;
	}
	public void setTerminalType(int terminalType) {
		this.mTerminalType = terminalType;
	}
}
