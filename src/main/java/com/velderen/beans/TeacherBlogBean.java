/*
 * Holds one blog post with its comments and attachments, and carries it between Android components
 * as a Parcelable. The Parcel constructor, reached through CREATOR, reads fields in exactly the
 * order writeToParcel writes them, so the two must change together. The status fields are boxed
 * Integers so that a missing value stays null through a parcel round trip.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The flag constants below do not share one polarity. For attachment and likes, 0 means yes and 1
 * means no, while for comment 1 means yes. Compare against the named constant rather than a
 * literal.
 */
public class TeacherBlogBean extends BaseBean {

    /** 是否存在照片　否 */
    public static final int Attachment_No=1;
    /** 是否存在照片　是 */
    public static final int Attachment_Yes=0;

    /** 是否點過讚　否 */
    public static final int Like_No=1;
    /** 是否點過讚　是 */
    public static final int Like_Yes=0;

    /** 是否能自己留言　否 */
    public static final int Comment_No=0;
    /** 是否能自己留言　是 */
    public static final int Comment_Yes=1;

    private String ubdId;
    private String content;
    private String createTime;

    /**
     * Boxed so that an absent value is null rather than 0. writeValue and readValue keep that null
     * across a parcel, where writeInt would fail on unboxing.
     */
    private Integer attachment;
    private Integer comment;
    private Integer likes;
    private Integer count;
    private Integer lstatus;

    /**
     * Either list may be null. writeTypedList records a null list and createTypedArrayList gives
     * back null for it, while a non-null list comes back as a new ArrayList.
     */
    private List<BlogCommentBean> commentList;
    private List<BlogAttachBean> attachList;

    private String picurl;
    private String userName;

    /**
     * The empty constructor leaves every field null, for building a post in code before filling it
     * through the setters.
     */
    public TeacherBlogBean(){

    }

    protected TeacherBlogBean(Parcel in) {
        ubdId = in.readString();
        content = in.readString();
        createTime = in.readString();
        // Each cast assumes writeValue put an Integer or null at this position. A shifted order
        // would give a ClassCastException or wrong values here.
        attachment = (Integer) in.readValue(Integer.class.getClassLoader());
        comment = (Integer) in.readValue(Integer.class.getClassLoader());
        likes = (Integer) in.readValue(Integer.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        lstatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // Typed lists store no class name per element, so the element CREATOR here must match the
        // element type passed to writeTypedList.
        commentList = in.createTypedArrayList(BlogCommentBean.CREATOR);
        attachList = in.createTypedArrayList(BlogAttachBean.CREATOR);
        picurl = in.readString();
        userName = in.readString();
    }

    public static final Parcelable.Creator<TeacherBlogBean> CREATOR = new Parcelable.Creator<TeacherBlogBean>() {
        @Override
        public TeacherBlogBean createFromParcel(Parcel in) {
            return new TeacherBlogBean(in);
        }

        @Override
        public TeacherBlogBean[] newArray(int size) {
            return new TeacherBlogBean[size];
        }
    };

    public List<BlogAttachBean> getAttachList() {
        return attachList;
    }

    public Integer getAttachment() {
        return attachment;
    }

    public Integer getComment() {
        return comment;
    }

    public List<BlogCommentBean> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public Integer getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getLstatus() {
        return lstatus;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUbdId() {
        return ubdId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttachList(List<BlogAttachBean> attachList) {
        this.attachList = attachList;
    }

    public void setAttachment(Integer attachment) {
        this.attachment = attachment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setCommentList(List<BlogCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void setLstatus(Integer lstatus) {
        this.lstatus = lstatus;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUbdId(String ubdId) {
        this.ubdId = ubdId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Keep in step with the Parcel constructor above: strings, then the five Integers, then the
     * two typed lists, then picurl and userName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ubdId);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeValue(attachment);
        dest.writeValue(comment);
        dest.writeValue(likes);
        dest.writeValue(count);
        dest.writeValue(lstatus);
        dest.writeTypedList(commentList);
        dest.writeTypedList(attachList);
        dest.writeString(picurl);
        dest.writeString(userName);
    }
}
