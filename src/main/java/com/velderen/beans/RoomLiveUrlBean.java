/*
 * Carries one live stream URL with its ltid, vpid and liveType through Android Parcels.
 * writeToParcel and the protected Parcel constructor use the same order: two Strings, then two
 * ints.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomLiveUrlBean extends BaseBean{
    private String liveUrl;
    private String ltid;
    private int vpid;
    private int liveType;

    /**
     * Fields start as null and 0; the setters fill them.
     */
    public RoomLiveUrlBean() {
    }

    public int getLiveType() {
        return liveType;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLtid() {
        return ltid;
    }

    public int getVpid() {
        return vpid;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public void setVpid(int vpid) {
        this.vpid = vpid;
    }



    /**
     * Any change in this write order must be repeated in the Parcel constructor, since Parcel
     * values carry no names and are read purely by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveUrl);
        dest.writeString(this.ltid);
        dest.writeInt(this.vpid);
        dest.writeInt(this.liveType);
    }

    protected RoomLiveUrlBean(Parcel in) {
        this.liveUrl = in.readString();
        this.ltid = in.readString();
        this.vpid = in.readInt();
        this.liveType = in.readInt();
    }

    public static final Parcelable.Creator<RoomLiveUrlBean> CREATOR = new Parcelable.Creator<RoomLiveUrlBean>() {
        @Override
        public RoomLiveUrlBean createFromParcel(Parcel source) {
            return new RoomLiveUrlBean(source);
        }

        @Override
        public RoomLiveUrlBean[] newArray(int size) {
            return new RoomLiveUrlBean[size];
        }
    };
}
