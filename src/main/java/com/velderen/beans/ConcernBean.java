/*
 * Carries a followed user's profile summary: id, name, user type, follower, resource and topic
 * counts, course list, avatar URL and time, all able to cross a Parcel. The course list is written
 * as a typed list of CourseBean objects, so CourseBean must itself be parcelable and expose a
 * CREATOR.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 名称：ConcernBean
 * <p>
 * 描述：关注信息
 */
public class ConcernBean extends BaseBean {

    /** 用户ID */
    private String userId;
    /** 昵称 */
    private String userName;
    /** 用户类型 */
    private int userType;
    /** 被关注数目 */
    private int concernCount;
    /** 上传资源数目 */
    private int resourceCount;
    /** 发表话题数目 */
    private int subjectCount;
    /** 科目信息 */
    private List<CourseBean> courseInfo;
    /** 图片地址 */
    private String picurl;
    /** 时间 */
    private String createTime;

    public ConcernBean() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * userType is a raw int; no mapping to kinds of user is defined in this class.
     */
    public int getUserType() {
        return userType;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    /**
     * Keeps the caller's list reference as it is; no copy is made.
     */
    public void setCourseInfo(List<CourseBean> courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.userType);
        dest.writeInt(this.concernCount);
        dest.writeInt(this.resourceCount);
        dest.writeInt(this.subjectCount);
        // Sits between the counts and picurl. A null list is written as a marker and comes back as
        // null, and an empty list comes back empty.
        dest.writeTypedList(this.courseInfo);
        dest.writeString(this.picurl);
        dest.writeString(this.createTime);
    }

    protected ConcernBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userType = in.readInt();
        this.concernCount = in.readInt();
        this.resourceCount = in.readInt();
        this.subjectCount = in.readInt();
        // Must sit at the same position as the write above and use CourseBean.CREATOR, which
        // builds each element into a fresh ArrayList.
        this.courseInfo = in.createTypedArrayList(CourseBean.CREATOR);
        this.picurl = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Static CREATOR that Android looks up by name; createFromParcel hands the Parcel to the
     * protected constructor, which reads values in write order.
     */
    public static final Parcelable.Creator<ConcernBean> CREATOR = new Parcelable.Creator<ConcernBean>() {
        @Override
        public ConcernBean createFromParcel(Parcel source) {
            return new ConcernBean(source);
        }

        @Override
        public ConcernBean[] newArray(int size) {
            return new ConcernBean[size];
        }
    };
}
