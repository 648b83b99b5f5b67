/*
 * Holds the common account fields, moves them across Parcel, copies them with clone, and offers a
 * display name and a parent check. ParentUserBean extends it and appends its own fields after
 * these in the same Parcel.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * The logged-in account as the login answer's userInfo carries it. userType 1 student, 2 teacher,
 * 3 parent (the role beans extend ParentUserBean); 0 and 4 stay plain UserBean.
 */
public class UserBean extends BaseBean implements Cloneable {

    private String userId;
    private String userName;
    private int userType;
    private String userTypeName;
    private String picurl;
    private String mobile;
    private String createTime;

    public UserBean() {
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them; subclasses call this
     * first and then read their own fields.
     */
    protected UserBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userType = in.readInt();
        userTypeName = in.readString();
        picurl = in.readString();
        mobile = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format; any added field must go at the same position in
        // the Parcel constructor.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(userType);
        dest.writeString(userTypeName);
        dest.writeString(picurl);
        dest.writeString(mobile);
        dest.writeString(createTime);
    }

    /**
     * Rebuilds only a plain UserBean, so subclasses declare their own CREATOR to come back as
     * their own type.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Shallow copy; the role beans copy their lists on top of it.
     */
    @Override
    public UserBean clone() {
        try {
            // Object.clone copies every field by reference; since the class implements Cloneable
            // the catch is not expected to run, and the AssertionError makes any such failure
            // loud.
            return (UserBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The name to show: the user name, or the user ID when no name is set.
     */
    public String getUsefulName() {
        // TextUtils.isEmpty treats null and "" alike: userName "" with userId "u1" gives "u1"; if
        // both are unset the result is userId, possibly null.
        return TextUtils.isEmpty(userName) ? userId : userName;
    }

    /**
     * A parent's account (userType 3).
     */
    public boolean isParent() {
        return userType == 3;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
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

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    @Override
    public String toString() {
        // Leaves out picurl, createTime and userTypeName; userType is printed with %d.
        return String.format("userId:%s,userName:%s,userType:%d,mobile:%s", userId, userName, userType, mobile);
    }
}
