/*
 * Holds one parent's id, name, mobile, telephone and email, and carries them across Android
 * Parcels. The Parcel constructor reads the five strings in the same order that writeToParcel
 * writes them, and CREATOR routes unparceling through that constructor.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长的简要班级信息
 */
public class ParentClassBean extends BaseBean {
	private String parId;
	private String parName;
	private String mobile;
	private String telephone;
	private String email;

	public ParentClassBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
	 * the other shifts every value, so mobile would land in parName, for example.
	 */
	protected ParentClassBean(Parcel in) {
		parId = in.readString();
		parName = in.readString();
		mobile = in.readString();
		telephone = in.readString();
		email = in.readString();
	}

	public ParentClassBean(String parId, String parName, String mobile,
						   String telephone, String email) {
		super();
		this.parId = parId;
		this.parName = parName;
		this.mobile = mobile;
		this.telephone = telephone;
		this.email = email;
	}

	/**
	 * Android finds this static field by name to rebuild instances; newArray only allocates the
	 * array, leaving each slot null.
	 */
	public static final Parcelable.Creator<ParentClassBean> CREATOR = new Parcelable.Creator<ParentClassBean>() {
		@Override
		public ParentClassBean createFromParcel(Parcel source) {
			return new ParentClassBean(source);
		}

		@Override
		public ParentClassBean[] newArray(int size) {
			return new ParentClassBean[size];
		}
	};

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getParId() {
		return parId;
	}

	public String getParName() {
		return parName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setParId(String parId) {
		this.parId = parId;
	}

	public void setParName(String parName) {
		this.parName = parName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the parceled contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the format shared with the Parcel constructor, so keep the two in
		// step.
		dest.writeString(parId);
		dest.writeString(parName);
		dest.writeString(mobile);
		dest.writeString(telephone);
		dest.writeString(email);
	}

}
