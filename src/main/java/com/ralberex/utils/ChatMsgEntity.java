/*
 * Holds one chat message: its direction (MSG_SEND or MSG_RECEIVE), a timestamp, a success flag,
 * and either a single content item or a list of content items, depending on which constructor
 * built it. MsgContent pairs an integer content-type code with a string payload.
 */
package com.ralberex.utils;

import java.util.ArrayList;

public class ChatMsgEntity {

	public static final int MSG_SEND = 5;
	public static final int MSG_RECEIVE = 6;

	private int mMsgType = MSG_SEND;

	private long mTime;
	private boolean mState = true; // 默认成功
	private MsgContent mMsg;
	/**
	 * Stays null when the single-content constructor is used, so the mixed accessors report no
	 * items.
	 */
	private ArrayList<MsgContent> mMixedMsgs = null;
	
	public ChatMsgEntity(MsgContent mixedMessage, long time, int msgType)
	{
		mTime = time;
		mMsgType = msgType;
		mMsg = mixedMessage;
	}
	
	/**
	 * Stores the given list reference and leaves mMsg null, so getMsgContent returns null unless
	 * setMsgContent is called later.
	 */
	public ChatMsgEntity(ArrayList<MsgContent> mMixedMsg, long time, int msgType) {
		mTime = time;
		mMsgType = msgType;
		mMixedMsgs = mMixedMsg;
	}
	
	public MsgContent getMixedMsgByIndex(int index)
	{
		// Returns null instead of throwing for a missing list or an out-of-range index; with 3
		// items, index -1 or 3 yields null.
		if (mMixedMsgs == null || index < 0 || index >= mMixedMsgs.size())
			return null;
		
		return mMixedMsgs.get(index);
	}
	
	public int getMixedMsgCount()
	{
		if (mMixedMsgs == null)
			return 0;
		
		return mMixedMsgs.size();
	}
	
	public MsgContent getMsgContent() {
		return mMsg;
	}

	/**
	 * 5:发送消息，6：接收消息
	 */
	public int getMsgType() {
		return mMsgType;
	}

	public boolean getState() {
		return mState;
	}

	public long getTime() {
		return mTime;
	}

	public void setMsgContent(MsgContent msgContent) {
		this.mMsg = msgContent;
	}

	public void setState(boolean state) {
		this.mState = state;
	}

	/**
	 * Content of a message; the type is one of the *_CONTENT codes, and the payload string is read
	 * according to that type.
	 */
	public static class MsgContent {
		public static final int TEXT_CONTENT = 0;
		public static final int IMG_CONTENT = 1;
		public static final int AUDIO_CONTENT = 2;
		public static final int FILE_CONTENT = 3;
		public static final int LOCATION_CONTENT = 4;
		public static final int MIXED_CONTENT = 5;

		private int mContentType = TEXT_CONTENT;
		private String mContent;

		public MsgContent(int type, String msgContent) {
			this.mContentType = type;
			this.mContent = msgContent;
		}

		public String getContent() {
			return mContent;
		}

		public int getContentType() {
			return mContentType;
		}

		public void setContent(String content) {
			this.mContent = content;
		}
	}
}
