/*
 * Holds one live broadcast's record and moves it between Android components as a Parcelable. The
 * status and rstatus fields take the int codes defined here as constants. writeToParcel and the
 * Parcel constructor share one layout of eleven values with curUserCount last, so any change to
 * one must be made in the other at the same position.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomLiveBean extends BaseBean{
    private String liveId;
    private String liveName;
    private String liveInfo;
    private String ltid;
    private int maxUserCount;
    private String crid;
    private int status;
    private int rstatus;
    private String startTime;
    private String endTime;

    /**
     * The ten-argument constructor does not set this, so it stays 0 until setCurUserCount is
     * called or the value is read from a Parcel.
     */
    private int curUserCount;

    /**
     * rstatus
     */
    public static final int RstatusOpen = 0;
    public static final int RstatusClose = 1;
    /**
     * status
     */
    public static final int StatusWaiting = 0;//未直播
    public static final int StatusLiveing = 1;//直播中
    public static final int StatusLiveed = 2;//已直播
    /**
     * 清晰度
     */
    public static final int SUPER = 1;
    public static final int HIGH = 2;
    public static final int STANDARD = 3;
    public static final int SMOOTH = 4;

    /**
     * Leaves every int at 0 and every String at null until the setters or a Parcel fill them, so
     * rstatus reads as RstatusOpen and status as StatusWaiting.
     */
    public RoomLiveBean() {
    }

    /**
     * Stores status and rstatus as the raw ints given, with no check against the constants above;
     * curUserCount is not among the arguments.
     */
    public RoomLiveBean(String liveId, String liveName, String liveInfo, String ltid, int maxUserCount, String crid, int status, int rstatus, String startTime, String endTime) {
        this.liveId = liveId;
        this.liveName = liveName;
        this.liveInfo = liveInfo;
        this.ltid = ltid;
        this.maxUserCount = maxUserCount;
        this.crid = crid;
        this.status = status;
        this.rstatus = rstatus;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getCrid() {
        return crid;
    }

    public int getCurUserCount() {
        return curUserCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLtid() {
        return ltid;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public int getRstatus() {
        return rstatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public void setCurUserCount(int curUserCount) {
        this.curUserCount = curUserCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveInfo(String liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setRstatus(int rstatus) {
        this.rstatus = rstatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order except curUserCount, which goes last; null Strings
     * are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveId);
        dest.writeString(this.liveName);
        dest.writeString(this.liveInfo);
        dest.writeString(this.ltid);
        dest.writeInt(this.maxUserCount);
        dest.writeString(this.crid);
        dest.writeInt(this.status);
        dest.writeInt(this.rstatus);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.curUserCount);
    }

    /**
     * Reads back in writeToParcel's exact order: four Strings, an int, a String, two ints, two
     * Strings and an int. Reading any value out of turn shifts every later field.
     */
    protected RoomLiveBean(Parcel in) {
        this.liveId = in.readString();
        this.liveName = in.readString();
        this.liveInfo = in.readString();
        this.ltid = in.readString();
        this.maxUserCount = in.readInt();
        this.crid = in.readString();
        this.status = in.readInt();
        this.rstatus = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.curUserCount = in.readInt();
    }

    /**
     * Lets the Android framework rebuild single objects and arrays through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RoomLiveBean> CREATOR = new Parcelable.Creator<RoomLiveBean>() {
        @Override
        public RoomLiveBean createFromParcel(Parcel source) {
            return new RoomLiveBean(source);
        }

        @Override
        public RoomLiveBean[] newArray(int size) {
            return new RoomLiveBean[size];
        }
    };
}
