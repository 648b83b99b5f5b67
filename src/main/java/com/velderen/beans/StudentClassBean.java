/*
 * Holds a student's id, name, sex, picture URL and a nested ParentClassBean, and carries all of
 * them through Android Parcels. The parent record is written inside the same Parcel between sex
 * and picurl, so reading it back depends on ParentClassBean's class loader and its own Parcelable
 * support.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentClassBean extends BaseBean{
    private String stuId;
    private String stuName;
    private String sex;
    private ParentClassBean parentInfo;
    private String picurl;

    public StudentClassBean() {
    }

    public ParentClassBean getParentInfo() {
        return parentInfo;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getSex() {
        return sex;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setParentInfo(ParentClassBean parentInfo) {
        this.parentInfo = parentInfo;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stuId);
        dest.writeString(this.stuName);
        dest.writeString(this.sex);
        // writeParcelable stores the class name ahead of the object's own data, or a null marker
        // when parentInfo is null, so a missing parent comes back as null.
        dest.writeParcelable(this.parentInfo, flags);
        dest.writeString(this.picurl);
    }

    protected StudentClassBean(Parcel in) {
        this.stuId = in.readString();
        this.stuName = in.readString();
        this.sex = in.readString();
        // Must stay fourth to match the write order; the class loader lets the stored class name
        // be resolved.
        this.parentInfo = in.readParcelable(ParentClassBean.class.getClassLoader());
        this.picurl = in.readString();
    }

    public static final Parcelable.Creator<StudentClassBean> CREATOR = new Parcelable.Creator<StudentClassBean>() {
        @Override
        public StudentClassBean createFromParcel(Parcel source) {
            return new StudentClassBean(source);
        }

        @Override
        public StudentClassBean[] newArray(int size) {
            return new StudentClassBean[size];
        }
    };
}
