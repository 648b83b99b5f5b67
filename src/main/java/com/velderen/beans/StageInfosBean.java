/*
 * Holds one stage's id, name, number and status string and carries them through Android Parcels.
 * Its one constructor reads from a Parcel, so CREATOR is how instances are made here.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class StageInfosBean extends BaseBean{
    private int id;
    private String staName;
    private int staNo;
    private String status;

    /**
     * Reads int, String, int, String, the same order writeToParcel writes them; both must change
     * together.
     */
    protected StageInfosBean(Parcel in) {
        id = in.readInt();
        staName = in.readString();
        staNo = in.readInt();
        status = in.readString();
    }



    public int getId() {
        return id;
    }

    public String getStaName() {
        return staName;
    }

    public int getStaNo() {
        return staNo;
    }

    public String getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStaName(String staName) {
        this.staName = staName;
    }

    public void setStaNo(int staNo) {
        this.staNo = staNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.staName);
        dest.writeInt(this.staNo);
        dest.writeString(this.status);
    }

    public static final Parcelable.Creator<StageInfosBean> CREATOR = new Parcelable.Creator<StageInfosBean>() {
        @Override
        public StageInfosBean createFromParcel(Parcel source) {
            return new StageInfosBean(source);
        }

        @Override
        public StageInfosBean[] newArray(int size) {
            return new StageInfosBean[size];
        }
    };
}
