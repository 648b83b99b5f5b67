/*
 * Combines class details (cldId, claName, leader, grade, claNo, couId) with one member's id, name
 * and type, and moves them between components as a Parcelable. Nine strings go through the Parcel
 * in a fixed order, while the isChecked selection flag stays in memory only. The fields have
 * getters only, and the Parcel constructor is the one that fills them.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonBean extends BaseBean {


  private   String cldId;
     private String claName;
     private String leader;
     private String grade;
     private String claNo;
    private  String couId;
    private String memberId;
    private   String memberName;
    private String memberType;
    /**
     * Reads nine strings in the same sequence that writeToParcel writes them, with cldId first and
     * memberType last.
     */
    protected PersonBean(Parcel in) {

        cldId = in.readString();
        claName = in.readString();
        leader = in.readString();
        grade = in.readString();
        claNo = in.readString();
        couId = in.readString();
        memberId = in.readString();
        memberName = in.readString();
        memberType = in.readString();
    }
    public PersonBean() {
    }
    /**
     * Because of transient, Java serialization leaves this flag out, and writeToParcel skips it
     * too. An instance rebuilt from a Parcel therefore always starts unchecked.
     */
    private transient  boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public static final Parcelable.Creator<PersonBean> CREATOR = new Parcelable.Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel source) {
            return new PersonBean(source);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };

    public String getClaName() {
        return claName;
    }

    public String getClaNo() {
        return claNo;
    }

    public String getCldId() {
        return cldId;
    }

    public String getCouId() {
        return couId;
    }

    public String getGrade() {
        return grade;
    }

    public String getLeader() {
        return leader;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must stay in step with the Parcel constructor; a new field has to be added to both at
        // the same position.
        dest.writeString(cldId);
        dest.writeString(claName);
        dest.writeString(leader);
        dest.writeString(grade);
        dest.writeString(claNo);
        dest.writeString(couId);
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(memberType);
    }
}
