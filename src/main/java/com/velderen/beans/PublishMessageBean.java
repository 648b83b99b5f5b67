/*
 * Models one published message: ids, sender, picture URL, creation time, content, type and title,
 * plus three int fields for receive type, receipt and attachment. compareTo sorts instances newest
 * first by comparing the createTime strings in reverse. Twelve values cross the Parcel in a fixed
 * order shared by writeToParcel and the Parcel constructor. Some fields are declared below the
 * methods but are parceled in that same sequence.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能说明：发布消息类的实体类
 */
public class PublishMessageBean extends BaseBean implements Comparable<PublishMessageBean> {

    private String usmId;
    private String userId;
    private String userName;
    private String inPicUrl;
    /**
     * This is a String, and sorting compares it as text. Newest-first order holds only when the
     * strings sort like times, as a fixed-width "yyyy-MM-dd HH:mm" style does.
     */
    private String createTime;
    private String content;
    private int usmType;
    private String usmTypeName;

    public PublishMessageBean() {
    }

    /**
     * Reads twelve values. title, receiveType, receipt and attachment come last, though title is
     * declared further down and the three ints at the end of the class.
     */
    protected PublishMessageBean(Parcel in) {
        usmId = in.readString();
        userId = in.readString();
        userName = in.readString();
        inPicUrl = in.readString();
        createTime = in.readString();
        content = in.readString();
        usmType = in.readInt();
        usmTypeName = in.readString();
        title = in.readString();
        receiveType = in.readInt();
        receipt = in.readInt();
        attachment = in.readInt();
    }

    public static final Parcelable.Creator<PublishMessageBean> CREATOR = new Parcelable.Creator<PublishMessageBean>() {
        @Override
        public PublishMessageBean createFromParcel(Parcel in) {
            return new PublishMessageBean(in);
        }

        @Override
        public PublishMessageBean[] newArray(int size) {
            return new PublishMessageBean[size];
        }
    };

    /**
     * Declared after CREATOR but still part of the parcel format, placed between usmTypeName and
     * receiveType.
     */
    private String title;

    /**
     * Assigns all twelve fields directly with no checks, so null strings are kept as null.
     */
    public PublishMessageBean(String usmId, String userId, String userName, String inPicUrl, String createTime, String content, int usmType, String usmTypeName, String title, int receiveType, int receipt, int attachment) {
        this.usmId = usmId;
        this.userId = userId;
        this.userName = userName;
        this.inPicUrl = inPicUrl;
        this.createTime = createTime;
        this.content = content;
        this.usmType = usmType;
        this.usmTypeName = usmTypeName;
        this.title = title;
        this.receiveType = receiveType;
        this.receipt = receipt;
        this.attachment = attachment;
    }

    public int getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInPicUrl() {
        return inPicUrl;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsmId() {
        return usmId;
    }

    public int getUsmType() {
        return usmType;
    }

    public String getUsmTypeName() {
        return usmTypeName;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInPicUrl(String inPicUrl) {
        this.inPicUrl = inPicUrl;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsmId(String usmId) {
        this.usmId = usmId;
    }

    public void setUsmType(int usmType) {
        this.usmType = usmType;
    }

    public void setUsmTypeName(String usmTypeName) {
        this.usmTypeName = usmTypeName;
    }

    // 按创建时间倒序排列
    @Override
    public int compareTo(PublishMessageBean another) {
        // Reverses natural order by comparing another's time against this one's, ignoring case.
        // With this at "10:05" and another at "10:00", "10:00".compareToIgnoreCase("10:05") is
        // negative, so this one sorts first. Both createTime values must be non-null, since one is
        // dereferenced and the other passed as the argument.
        return another.getCreateTime().compareToIgnoreCase(createTime);
    }

    /**
     * Each of the three ints is 0 until set, and all three are parceled as ints after title.
     */
    private int receiveType , receipt , attachment;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is shared with the Parcel constructor; keep the two in step.
        dest.writeString(usmId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(inPicUrl);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeInt(usmType);
        dest.writeString(usmTypeName);
        dest.writeString(title);
        dest.writeInt(receiveType);
        dest.writeInt(receipt);
        dest.writeInt(attachment);
    }
}
