/*
 * Models one campus cloud resource: id, name, type and type name, service id and URL, folder,
 * creation time, status code and cover, plus an in-memory selection flag. Five int constants, 0 to
 * 4, name the status codes that status can be compared with. The Parcel writer and constructor
 * share one field order. selected is transient and is not parcelled, so it resets to false on the
 * receiving side.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 * 名称：CloudBean
 * <p>
 * 描述：校园云资源
 */
public class CloudBean extends BaseBean {

    /** 云资源发送 */
    public final static String Extras_CloudBeans = "cloudbeans";

    /** 状态 - 成功 */
    public static final int StatusSuccess = 0;
    /** 状态 - 失败 */
    public static final int StatusFailed = 1;
    /** 状态 - 继续 */
    public static final int StatusContinue = 2;
    /** 状态 - 审核 */
    public static final int StatusReview = 3;
    /** 状态 - 通过 */
    public static final int StatusPass = 4;

    /** 资源ID */
    private String resId;
    /** 资源名称 */
    private String resName;
    /** 资源类型 */
    private int resType;
    /** 资源类型名称 */
    private String resTypeName;
    /** 资源服务ID */
    private String rssId;
    /** 资源服务网址 */
    private String rssUrl;
    /** 资源文件夹名称 */
    private String folName;
    /** 云资源创建时间 */
    private String createTime;
    /** 云资源状态 */
    private int status;
    /** 云资源封面 */
    private String cover;
    /** 资源ID */
    private String resourceId;

    /** 是否选中 */
    private transient boolean selected = false;

    public CloudBean() {
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public String getRssId() {
        return rssId;
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public String getFolName() {
        return folName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCover() {
        return cover;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }

    public void setFolName(String folName) {
        this.folName = folName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * There is no range check: any int is stored, including values outside 0 to 4 that match none
     * of the Status constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only changes the in-memory flag. Because the field is transient and writeToParcel skips it,
     * the choice is lost when the bean is parcelled or serialized.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values go out in a fixed order, strings and ints interleaved exactly as the
        // Parcel constructor reads them; resId and resourceId are separate fields and both are
        // sent.
        dest.writeString(this.resId);
        dest.writeString(this.resName);
        dest.writeInt(this.resType);
        dest.writeString(this.resTypeName);
        dest.writeString(this.rssId);
        dest.writeString(this.rssUrl);
        dest.writeString(this.folName);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.cover);
        dest.writeString(this.resourceId);
    }

    /**
     * If two adjacent string reads were reordered here without the matching change in
     * writeToParcel, nothing would fail; the values would silently land in the wrong fields.
     */
    protected CloudBean(Parcel in) {
        this.resId = in.readString();
        this.resName = in.readString();
        this.resType = in.readInt();
        this.resTypeName = in.readString();
        this.rssId = in.readString();
        this.rssUrl = in.readString();
        this.folName = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.cover = in.readString();
        this.resourceId = in.readString();
    }

    /**
     * Android calls this to rebuild each item, for example when a list of these beans is read with
     * createTypedArrayList.
     */
    public static final Creator<CloudBean> CREATOR = new Creator<CloudBean>() {
        @Override
        public CloudBean createFromParcel(Parcel source) {
            return new CloudBean(source);
        }

        @Override
        public CloudBean[] newArray(int size) {
            return new CloudBean[size];
        }
    };
}
