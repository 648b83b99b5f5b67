package com.ralberex.engine;

import java.io.Serializable;

/**
 * Local or remote audio settings: codec id and FEC mode (CommonDefine.AUDIO_CODEC_* / AUDIO_FEC_*).
 */
public class AudioParam implements Serializable {
	private int mCodecId = CommonDefine.AUDIO_CODEC_G7221_24K;
	private int mFECMode = CommonDefine.AUDIO_FEC_NO;

	public int getCodecId() {
		return mCodecId;
	}
	public int getFECMode() {
		return mFECMode;
	}
	public void setCodecId(int codecId) {
		this.mCodecId = codecId;
	}
	public void setFECMode(int fecMode) {
		this.mFECMode = fecMode;
	}
}
