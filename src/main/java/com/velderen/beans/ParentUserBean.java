/*
 * Extends the base account with sex and email and carries both through Parcel after the inherited
 * fields.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 * A parent's account, and the base of the student and teacher accounts: adds sex and email.
 */
public class ParentUserBean extends UserBean {

    private String sex;
    private String email;

    public ParentUserBean() {
    }

    protected ParentUserBean(Parcel in) {
        // The parent fields are read only after super(in) has consumed the base fields, mirroring
        // writeToParcel; changing either order without the other shifts every later value.
        super(in);
        sex = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sex);
        dest.writeString(email);
    }

    /**
     * Its own CREATOR means unparcelling yields a ParentUserBean with sex and email, not a plain
     * UserBean.
     */
    public static final Creator<ParentUserBean> CREATOR = new Creator<ParentUserBean>() {
        @Override
        public ParentUserBean createFromParcel(Parcel source) {
            return new ParentUserBean(source);
        }

        @Override
        public ParentUserBean[] newArray(int size) {
            return new ParentUserBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Appends to the base string, e.g.
        // userId:u1,userName:n,userType:3,mobile:null,sex:F,email:null.
        return super.toString() + String.format(",sex:%s,email:%s", sex, email);
    }
}
