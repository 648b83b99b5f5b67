/*
 * Groups four lists of CoursewareBean, ykInfo, wkInfo, docInfo and picInfo, and parcels each as a
 * typed list. CoursewareBean's own CREATOR and writeToParcel handle the elements. The lists are
 * written and read back in the same order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendBean extends BaseBean {


	private List<CoursewareBean> ykInfo;
	private List<CoursewareBean> wkInfo;
	private List<CoursewareBean> docInfo;
	private List<CoursewareBean> picInfo;

	/**
	 * createTypedArrayList returns null for a list written as null. Otherwise it builds a new
	 * ArrayList through CoursewareBean.CREATOR, and an empty list comes back empty, not null.
	 */
	protected RecommendBean(Parcel in) {
		ykInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
		wkInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
		docInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
		picInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
	}
	public RecommendBean() {
	}

	/**
	 * Keeps the caller's list references, so later changes to those lists show through the
	 * getters.
	 */
	public RecommendBean(List<CoursewareBean> ykInfo, List<CoursewareBean> wkInfo, List<CoursewareBean> docInfo, List<CoursewareBean> picInfo) {
		this.ykInfo = ykInfo;
		this.wkInfo = wkInfo;
		this.docInfo = docInfo;
		this.picInfo = picInfo;
	}

	public static final Parcelable.Creator<RecommendBean> CREATOR = new Parcelable.Creator<RecommendBean>() {
		@Override
		public RecommendBean createFromParcel(Parcel source) {
			return new RecommendBean(source);
		}

		@Override
		public RecommendBean[] newArray(int size) {
			return new RecommendBean[size];
		}
	};

	public List<CoursewareBean> getDocInfo() {
		return docInfo;
	}

	public List<CoursewareBean> getPicInfo() {
		return picInfo;
	}

	public List<CoursewareBean> getWkInfo() {
		return wkInfo;
	}

	public List<CoursewareBean> getYkInfo() {
		return ykInfo;
	}

	public void setDocInfo(List<CoursewareBean> docInfo) {
		this.docInfo = docInfo;
	}

	public void setPicInfo(List<CoursewareBean> picInfo) {
		this.picInfo = picInfo;
	}

	public void setWkInfo(List<CoursewareBean> wkInfo) {
		this.wkInfo = wkInfo;
	}

	public void setYkInfo(List<CoursewareBean> ykInfo) {
		this.ykInfo = ykInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes a length, -1 for a null list, and then each element; the order
		// must match the constructor's four reads.
		dest.writeTypedList(ykInfo);
		dest.writeTypedList(wkInfo);
		dest.writeTypedList(docInfo);
		dest.writeTypedList(picInfo);

	}
}
