/*
 * Holds one blog comment (author name, avatar URL, time text and body), which can travel in a
 * Parcel and be sorted by its time string.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 名称：BlogCommentBean
 * <p>
 * 描述：博文评论
 */
public class BlogCommentBean extends BaseBean implements Comparable<BlogCommentBean> {

    /** 昵称 */
    private String userName;
    /** 头像图片地址 */
    private String picurl;
    /** 时间 */
    private String createTime;
    /** 评论内容 */
    private String content;

    public BlogCommentBean() {
    }

    public String getUserName() {
        return userName;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(BlogCommentBean o) {
        // A null other, or one with an empty time, returns -1 and puts this comment first.
        // Otherwise the other's time is compared to this one's, ignoring case, which gives
        // descending order: with this "a" and other "b", "b".compareToIgnoreCase("a") is above 0,
        // so "b" sorts first. On this path, this comment's own createTime must be non-null.
        if (o == null || TextUtils.isEmpty(o.getCreateTime()))
            return -1;
        else
            return o.getCreateTime().compareToIgnoreCase(createTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings in exactly the order the Parcel constructor reads them back.
        dest.writeString(this.userName);
        dest.writeString(this.picurl);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
    }

    protected BlogCommentBean(Parcel in) {
        this.userName = in.readString();
        this.picurl = in.readString();
        this.createTime = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<BlogCommentBean> CREATOR = new Parcelable.Creator<BlogCommentBean>() {
        @Override
        public BlogCommentBean createFromParcel(Parcel source) {
            return new BlogCommentBean(source);
        }

        @Override
        public BlogCommentBean[] newArray(int size) {
            return new BlogCommentBean[size];
        }
    };
}
