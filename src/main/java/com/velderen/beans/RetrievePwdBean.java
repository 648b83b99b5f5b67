/*
 * Holds a userId, a mobile number and an integer code, and parcels them as string, string, int.
 * CREATOR rebuilds an instance through the Parcel constructor in that order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证找回密码登录
 */
public class RetrievePwdBean extends BaseBean {

	private String userId;
	private String mobile;
	/**
	 * 0 on a no-arg instance until setCode is called.
	 */
	private int code;

	public RetrievePwdBean() {
	}

	protected RetrievePwdBean(Parcel in) {
		userId = in.readString();
		mobile = in.readString();
		code = in.readInt();
	}

	public static final Parcelable.Creator<RetrievePwdBean> CREATOR = new Parcelable.Creator<RetrievePwdBean>() {
		@Override
		public RetrievePwdBean createFromParcel(Parcel in) {
			return new RetrievePwdBean(in);
		}

		@Override
		public RetrievePwdBean[] newArray(int size) {
			return new RetrievePwdBean[size];
		}
	};

	public int getCode() {
		return code;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUserId() {
		return userId;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the parceled contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor's reads.
		dest.writeString(userId);
		dest.writeString(mobile);
		dest.writeInt(code);
	}


}
