/*
 * Carries a top-level teacher's profile, follow state, blog value and course list, and moves as a
 * Parcelable whose constructor reads fields in the same order writeToParcel writes them. String
 * keys for extras and the two follow-state values are also defined here. Unlike the typed lists in
 * the other beans, courseList goes through writeList and readArrayList.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopTeacherBean extends BaseBean{

    /** 最顶层的老师信息，老师的ID */
    public static final String Extras_ID="tea_id";
    /** 最顶层的老师信息，老师的名字 */
    public static final String Extras_Name="tea_name";
    /** 最顶层的老师信息,该老师是否被当前登录的学生关注 */
    public static final String Extras_Concern="tea_concern";
    /** 最顶层的老师信息，老师的头像 */
    public static final String Extras_Pic="tea_pic";

    /** 老师是否被当前登录的学生关注,　未关注 */
    public static final int Concern_Off=0;
    /** 老师是否被当前登录的学生关注, 已关注 */
    public static final int Concern_On=1;

    private String teaId;
    private String teaName;
    private String cardId;
    private String displayName;
    private String teacherLevelName;
    private String roleName;
    private String mobile;
    private String sex;
    /**
     * concern is an int, so a bean made with the empty constructor starts at 0, which equals
     * Concern_Off.
     */
    private int concern;
    /**
     * blog is boxed so that null survives the parcel round trip through writeValue and readValue.
     */
    private Integer blog;
    private String createTime;
    private List<CourseBean> courseList;
    private String picurl;

    public TopTeacherBean(){

    }

    protected TopTeacherBean(Parcel in) {
        teaId = in.readString();
        teaName = in.readString();
        cardId = in.readString();
        displayName = in.readString();
        teacherLevelName = in.readString();
        roleName = in.readString();
        mobile = in.readString();
        sex = in.readString();
        // readInt here pairs with writeInt for concern. Swapping it with the readValue for blog
        // would misread both.
        concern = in.readInt();
        blog = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = in.readString();
        // readArrayList uses the CourseBean class loader to resolve each element's type, which
        // writeList stored alongside every element. The raw ArrayList is assigned to a List of
        // CourseBean without a type check, so elements are only checked when used.
        courseList = in.readArrayList(CourseBean.class.getClassLoader());
        picurl = in.readString();
    }

    public static final Parcelable.Creator<TopTeacherBean> CREATOR = new Parcelable.Creator<TopTeacherBean>() {
        @Override
        public TopTeacherBean createFromParcel(Parcel in) {
            return new TopTeacherBean(in);
        }

        @Override
        public TopTeacherBean[] newArray(int size) {
            return new TopTeacherBean[size];
        }
    };

    public Integer getBlog() {
        return blog;
    }

    public String getCardId() {
        return cardId;
    }

    public int getConcern() {
        return concern;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public void setBlog(Integer blog) {
        this.blog = blog;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written strings first through sex, then concern, blog, createTime, courseList
        // and picurl. The Parcel constructor mirrors this order exactly.
        dest.writeString(teaId);
        dest.writeString(teaName);
        dest.writeString(cardId);
        dest.writeString(displayName);
        dest.writeString(teacherLevelName);
        dest.writeString(roleName);
        dest.writeString(mobile);
        dest.writeString(sex);
        dest.writeInt(concern);
        dest.writeValue(blog);
        dest.writeString(createTime);
        // writeList writes the size and then each element with its class name, or a null marker
        // for a null list, so readArrayList gives back either null or a new list.
        dest.writeList(courseList);
        dest.writeString(picurl);
    }
}
