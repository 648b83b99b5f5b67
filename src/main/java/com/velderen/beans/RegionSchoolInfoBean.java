/*
 * Stores one school's id, creation time, name, area code, school code, schoolPort and schoolIp,
 * and parcels them as int, long, string, string, string, int, string. It is the element type of
 * RegionCityBean's schoolInfos list, whose typed-list write calls this writeToParcel once per
 * element.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能说明：学校信息实体类
 */
public class RegionSchoolInfoBean extends PinyinComparatorBean {

    private int id;
    /**
     * A 64-bit value, moved with writeLong and readLong.
     */
    private long createTime;
    private String schoolName;
    private String areaCode;
    private String schoolCode;
    /**
     * 0 when unset; it is written between schoolCode and schoolIp.
     */
    private int schoolPort;
    private String schoolIp;

    public RegionSchoolInfoBean() {
    }

    /**
     * Mirrors writeToParcel exactly. createTime must be read with readLong right after id, or
     * every later value is misread.
     */
    protected RegionSchoolInfoBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        schoolName = in.readString();
        areaCode = in.readString();
        schoolCode = in.readString();
        schoolPort = in.readInt();
        schoolIp = in.readString();
    }

    /**
     * RegionCityBean uses this when it rebuilds its schoolInfos list.
     */
    public static final Parcelable.Creator<RegionSchoolInfoBean> CREATOR = new Parcelable.Creator<RegionSchoolInfoBean>() {
        @Override
        public RegionSchoolInfoBean createFromParcel(Parcel in) {
            return new RegionSchoolInfoBean(in);
        }

        @Override
        public RegionSchoolInfoBean[] newArray(int size) {
            return new RegionSchoolInfoBean[size];
        }
    };

    public String getAreaCode() {
        return areaCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolIp() {
        return schoolIp;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolPort() {
        return schoolPort;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolIp(String schoolIp) {
        this.schoolIp = schoolIp;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolPort(int schoolPort) {
        this.schoolPort = schoolPort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is shared with the Parcel constructor; keep the two in step.
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeString(schoolName);
        dest.writeString(areaCode);
        dest.writeString(schoolCode);
        dest.writeInt(schoolPort);
        dest.writeString(schoolIp);
    }
}
