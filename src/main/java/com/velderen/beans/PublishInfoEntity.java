/*
 * Describes a published message record: integer id, author, title, type, platform, subject,
 * detail, creation time and two attachment strings. Unlike the other beans it implements
 * Parcelable directly, so it declares describeContents itself. writeToParcel emits ten values as
 * int, string, string, int, int, string, string, long, string, string, and the Parcel constructor
 * reads them back in the same sequence.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息发布实体类
 */
public class PublishInfoEntity implements Parcelable {
    private int id;
    private String author;//作者
    private String title;//标题
    private int type;//类型
    private int platform;//平台
    private String subjectType;//学科
    private String detail;
    /**
     * Stored and parceled as a long, so the full 64-bit value survives a round trip.
     */
    private long date;//创建时间
    private String adjunctUrl;//附加URL
    /**
     * Kept apart from adjunctUrl, though both are strings; each has its own slot in the Parcel, so
     * swapping them in only one of the two methods silently exchanges their values.
     */
    private String adjunctUri;

    public PublishInfoEntity() {
    }

    /**
     * The read order must match writeToParcel. The eight-byte date sits between detail and
     * adjunctUrl, so putting it in the wrong place shifts every later read.
     */
    protected PublishInfoEntity(Parcel in) {
        id = in.readInt();
        author = in.readString();
        title = in.readString();
        type = in.readInt();
        platform = in.readInt();
        subjectType = in.readString();
        detail = in.readString();
        date = in.readLong();
        adjunctUrl = in.readString();
        adjunctUri = in.readString();
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable.
     */
    public static final Creator<PublishInfoEntity> CREATOR = new Creator<PublishInfoEntity>() {
        @Override
        public PublishInfoEntity createFromParcel(Parcel in) {
            return new PublishInfoEntity(in);
        }

        @Override
        public PublishInfoEntity[] newArray(int size) {
            return new PublishInfoEntity[size];
        }
    };

    public String getAdjunctUri() {
        return adjunctUri;
    }

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public String getAuthor() {
        return author;
    }

    public long getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAdjunctUri(String adjunctUri) {
        this.adjunctUri = adjunctUri;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(platform);
        dest.writeString(subjectType);
        dest.writeString(detail);
        dest.writeLong(date);
        dest.writeString(adjunctUrl);
        dest.writeString(adjunctUri);
    }
}
