/*
 * Holds the upload target for a resource, made of its id plus an upload URL and a size URL, and
 * moves as a Parcelable of three strings read and written in the same order. The resource type
 * codes are String constants, not ints.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadAddressBean extends BaseBean {

    /** 上传的资源类型，终端上传的是图片*/
    public static final String UploadResourceType_Resource_Local_Pic="0";
    /** 上传的资源类型，传到公共云空间*/
    public static final String UploadResourceType_Resource_Cloud="5";
    /** 上传的资源类型，老师、学生修改头像*/
    public static final String UploadResourceType_Person_Head="-1";


    private String resId;//返回的资源的ID
    private String resourceUploadUrl;
    private String resourceUploadSizeUrl;


    public UploadAddressBean(){

    }

    protected UploadAddressBean(Parcel in) {
        resId = in.readString();
        resourceUploadUrl = in.readString();
        resourceUploadSizeUrl = in.readString();
    }

    /**
     * Convenience constructor that sets all three fields at once. Its arguments follow the parcel
     * stream order: id, upload URL, size URL.
     */
    public UploadAddressBean( String resId,String resourceUploadUrl,String resourceUploadSizeUrl){
        this.resId=resId;
        this.resourceUploadUrl=resourceUploadUrl;
        this.resourceUploadSizeUrl=resourceUploadSizeUrl;
    }

    public static final Parcelable.Creator<UploadAddressBean> CREATOR = new Parcelable.Creator<UploadAddressBean>() {
        @Override
        public UploadAddressBean createFromParcel(Parcel in) {
            return new UploadAddressBean(in);
        }

        @Override
        public UploadAddressBean[] newArray(int size) {
            return new UploadAddressBean[size];
        }
    };

    public String getResId() {
        return resId;
    }

    public String getResourceUploadSizeUrl() {
        return resourceUploadSizeUrl;
    }

    public String getResourceUploadUrl() {
        return resourceUploadUrl;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResourceUploadSizeUrl(String resourceUploadSizeUrl) {
        this.resourceUploadSizeUrl = resourceUploadSizeUrl;
    }

    public void setResourceUploadUrl(String resourceUploadUrl) {
        this.resourceUploadUrl = resourceUploadUrl;
    }

    @Override
    public String toString() {
        // The labels carry an "in" prefix that the field names lack, so a log search for
        // resourceUploadUrl will not match. Null fields print as "null".
        return String.format("resId:%s,inResourceUploadUrl:%s,inResourceUploadSizeUrl:%s",
                resId,resourceUploadUrl, resourceUploadSizeUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: resId, resourceUploadUrl,
        // resourceUploadSizeUrl.
        dest.writeString(resId);
        dest.writeString(resourceUploadUrl);
        dest.writeString(resourceUploadSizeUrl);
    }
}
