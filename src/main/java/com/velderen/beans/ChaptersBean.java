/*
 * Data holder for one knowledge-point node: its own id, parent id, name, course, grade and
 * material ids and a display number, written to and rebuilt from a Parcel.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 * 名称：ChaptersBean
 */
public class ChaptersBean extends BaseBean {

    /** 映射地址ID */
    private int id;
    /** 父id */
    private String parentId;
    /** 知识点名称 */
    private String name;
    /** 课程id */
    private int couId;
    /** 年级id */
    private int grade;
    /** 学段id */
    private int matId;
    /** 展示序号 */
    private int displayNumber;

    public int getCouId() {
        return couId;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getMatId() {
        return matId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCouId(int couId) {
        this.couId = couId;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatId(int matId) {
        this.matId = matId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. Writes are positional, so
        // swapping two lines, or adding a field on one side only, would shift every later read.
        dest.writeInt(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.name);
        dest.writeInt(this.couId);
        dest.writeInt(this.grade);
        dest.writeInt(this.matId);
        dest.writeInt(this.displayNumber);
    }

    /**
     * This is the only constructor declared in this class; the CREATOR below calls it to rebuild
     * instances from a Parcel.
     */
    protected ChaptersBean(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readString();
        this.name = in.readString();
        this.couId = in.readInt();
        this.grade = in.readInt();
        this.matId = in.readInt();
        this.displayNumber = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ChaptersBean> CREATOR = new Creator<ChaptersBean>() {
        @Override
        public ChaptersBean createFromParcel(Parcel source) {
            return new ChaptersBean(source);
        }

        @Override
        public ChaptersBean[] newArray(int size) {
            return new ChaptersBean[size];
        }
    };
}
