/*
 * Carries four strings, cstream, mstream, name and ipcName, with getters and setters, and writes
 * them to a Parcel in that order. The protected constructor reads them back when CREATOR
 * unparcels. A new no-arg instance has all four null until they are set.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PingAnBean extends BaseBean {
    private String cstream;
    private String mstream;
    private String name;
    private String ipcName;

    public PingAnBean() {
    }

    /**
     * A null string that was written is read back as null, so absent values come through a round
     * trip unchanged.
     */
    protected PingAnBean(Parcel in) {
        cstream = in.readString();
        mstream = in.readString();
        name = in.readString();
        ipcName = in.readString();
    }

    public static final Parcelable.Creator<PingAnBean> CREATOR = new Parcelable.Creator<PingAnBean>() {
        @Override
        public PingAnBean createFromParcel(Parcel in) {
            return new PingAnBean(in);
        }

        @Override
        public PingAnBean[] newArray(int size) {
            return new PingAnBean[size];
        }
    };

    public String getCstream() {
        return cstream;
    }

    public String getIpcName() {
        return ipcName;
    }

    public String getMstream() {
        return mstream;
    }

    public String getName() {
        return name;
    }

    public void setCstream(String cstream) {
        this.cstream = cstream;
    }

    public void setIpcName(String ipcName) {
        this.ipcName = ipcName;
    }

    public void setMstream(String mstream) {
        this.mstream = mstream;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is shared with the Parcel constructor; change both together.
        dest.writeString(cstream);
        dest.writeString(mstream);
        dest.writeString(name);
        dest.writeString(ipcName);
    }
}
