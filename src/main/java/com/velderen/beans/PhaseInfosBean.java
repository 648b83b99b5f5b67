/*
 * Holds a phase's numeric id and state with its name and info text, and parcels them as int,
 * string, string, int. The protected Parcel constructor, reached through CREATOR, is the only
 * constructor declared here.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PhaseInfosBean extends BaseBean {


	private int id;
	private String phName;
	private String phInfo;
	private int state;

	/**
	 * The mixed types make the order critical: reading state before phInfo would consume a
	 * string's bytes as an int.
	 */
	protected PhaseInfosBean(Parcel in) {
		id = in.readInt();
		phName = in.readString();
		phInfo = in.readString();
		state = in.readInt();
	}

	public static final Parcelable.Creator<PhaseInfosBean> CREATOR = new Parcelable.Creator<PhaseInfosBean>() {
		@Override
		public PhaseInfosBean createFromParcel(Parcel in) {
			return new PhaseInfosBean(in);
		}

		@Override
		public PhaseInfosBean[] newArray(int size) {
			return new PhaseInfosBean[size];
		}
	};

	public int getId() {
		return id;
	}

	public String getPhInfo() {
		return phInfo;
	}

	public String getPhName() {
		return phName;
	}

	public int getState() {
		return state;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhInfo(String phInfo) {
		this.phInfo = phInfo;
	}

	public void setPhName(String phName) {
		this.phName = phName;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the same int, string, string, int sequence that the constructor reads back.
		dest.writeInt(id);
		dest.writeString(phName);
		dest.writeString(phInfo);
		dest.writeInt(state);
	}
}
