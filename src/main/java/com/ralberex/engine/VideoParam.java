/*
 * Holds video capture and encoding settings as a serializable bean, with defaults of H.264, 128000
 * bit rate, 25 fps, 320x240, key frame interval 30, capture device 0 and hardware codec.
 */
package com.ralberex.engine;

import java.io.Serializable;

public class VideoParam implements Serializable {
	 /**
	  * Takes the same CommonDefine codec ids that the encoder and decoder classes switch on.
	  */
	 private int  mEncoderId=CommonDefine.VIDEO_CODEC_H264;
	 private int  mBitRate = 128000;
	 
	 private int  mKeyFrameInterval = 30;
	 
	 private int  mFrameRate = 25;
	 
	 private int mWidth = 320;
	 
	 private int mHeigth = 240;
	 
	 private int mCaptureDevIndex = 0;
	 
	 private boolean mSoftCodec = false;
	 
	 public int getBitRate() {
		return mBitRate;
	}
	public int getCaptureDevIndex() {
		return mCaptureDevIndex;
	}
	public int getEncoderId() {
		return mEncoderId;
	}
	public int getFrameRate() {
		return mFrameRate;
	}
	public int getHeigth() {
		return mHeigth;
	}
	public int getKeyFrameInterval() {
		return mKeyFrameInterval;
	}
	public int getWidth() {
		return mWidth;
	}
	public boolean isSoftCodec() {
		return mSoftCodec;
	}
	/**
	 * Setters store values as given, with no range checks, so zero or negative sizes and rates
	 * pass through unchanged.
	 */
	public void setBitRate(int mBitRate) {
		this.mBitRate = mBitRate;
	}
	public void setCaptureDevIndex(int mCaptureDevIndex) {
		this.mCaptureDevIndex = mCaptureDevIndex;
	}
	public void setEncoderID(int mEncoderId) {
		this.mEncoderId = mEncoderId;
	}
	public void setFrameRate(int mFrameRate) {
		this.mFrameRate = mFrameRate;
	}
	public void setHeigth(int mHeigth) {
		this.mHeigth = mHeigth;
	}
	public void setKeyFrameInterval(int mKeyFrameInterval) {
		this.mKeyFrameInterval = mKeyFrameInterval;
	}
	public void setSoftCodec(boolean mSoftCodec) {
		this.mSoftCodec = mSoftCodec;
	}
	public void setWidth(int mWidth) {
		this.mWidth = mWidth;
	}
	 
}
