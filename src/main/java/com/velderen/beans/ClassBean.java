/*
 * Represents a school class with its head teacher, description, grade, head counts, teacher and
 * student lists and the attached terminal device, and moves it between components through a
 * Parcel. writeToParcel and the Parcel constructor mirror each other field by field, with the two
 * lists and the device written as nested parcelables. The checked and enabled UI flags live only
 * in memory: neither is parcelled, so a rebuilt copy comes back unchecked and enabled.
 */
package com.velderen.beans;

import android.os.Parcel;

import java.util.List;

/**
 * 名称：ClassBean - 班级
 */
public class ClassBean extends BaseBean {

    /** 创建班级类型 */
    public final static int Extras_Class_Type = 0x01;
    /** 班级传递 */
    public final static String Extras_Class = "class_pojo";

    /** 班级ID */
    private String classId;
    /** 班级名称 */
    private String className;
    /** 班主任 */
    private String classLeader;
    /** 班主任名称 */
    private String classLeaderName;
    /** 班级简介 */
    private String classInfo;
    /** 头像图片地址 */
    private String picurl;
    /** 年级 */
    private int grade;
    /** 年级名称 */
    private String gradeName;
    /** 教师数目 */
    private int teaCount;
    /** 学生数目 */
    private int stuCount;
    /** 教师列表 */
    private List<TopTeacherBean> teacherList;
    /** 学生列表 */
    private List<StudentClassBean> studentList;
    /** 设备终端信息 */
    private ClassDeviceBean terminalInfo;

    /** 选择状态 */
    private boolean isChecked = false;

    /** 可用状态 */
    private transient boolean isEnabled = true;

    /**
     * Leaves every reference field null and both counts at zero; the flags keep their initial
     * values of false and true.
     */
    public ClassBean() {

    }

    /**
     * Stores the given lists and device object by reference, so later changes made through the
     * caller's references show up in this bean.
     */
    public ClassBean(String classId, String className, String classLeader, String classLeaderName, String classInfo, String picurl, int grade, String gradeName, int teaCount, int stuCount, List<TopTeacherBean> teacherList, List<StudentClassBean> studentList, ClassDeviceBean terminalInfo) {
        this.classId = classId;
        this.className = className;
        this.classLeader = classLeader;
        this.classLeaderName = classLeaderName;
        this.classInfo = classInfo;
        this.picurl = picurl;
        this.grade = grade;
        this.gradeName = gradeName;
        this.teaCount = teaCount;
        this.stuCount = stuCount;
        this.teacherList = teacherList;
        this.studentList = studentList;
        this.terminalInfo = terminalInfo;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassLeader() {
        return classLeader;
    }

    public String getClassLeaderName() {
        return classLeaderName;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getTeaCount() {
        return teaCount;
    }

    public int getStuCount() {
        return stuCount;
    }

    public List<TopTeacherBean> getTeacherList() {
        return teacherList;
    }

    public List<StudentClassBean> getStudentList() {
        return studentList;
    }

    public ClassDeviceBean getTerminalInfo() {
        return terminalInfo;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassLeader(String classLeader) {
        this.classLeader = classLeader;
    }

    public void setClassLeaderName(String classLeaderName) {
        this.classLeaderName = classLeaderName;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setTeaCount(int teaCount) {
        this.teaCount = teaCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }

    public void setTeacherList(List<TopTeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public void setStudentList(List<StudentClassBean> studentList) {
        this.studentList = studentList;
    }

    public void setTerminalInfo(ClassDeviceBean terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.classLeader);
        dest.writeString(this.classLeaderName);
        dest.writeString(this.classInfo);
        dest.writeString(this.picurl);
        dest.writeInt(this.grade);
        dest.writeString(this.gradeName);
        dest.writeInt(this.teaCount);
        dest.writeInt(this.stuCount);
        // writeTypedList writes a marker for a null list, which createTypedArrayList turns back
        // into null, so null lists survive the round trip. Each element is written through its own
        // writeToParcel.
        dest.writeTypedList(this.teacherList);
        dest.writeTypedList(this.studentList);
        // writeParcelable also records the class name, which is why the reader passes
        // ClassDeviceBean's class loader to find its CREATOR; a null device is written and read
        // back as null.
        dest.writeParcelable(this.terminalInfo, flags);
    }

    /**
     * Field initialisers run before this body, so isChecked is false and isEnabled true on every
     * unparcelled copy, whatever the sender held.
     */
    protected ClassBean(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        this.classLeader = in.readString();
        this.classLeaderName = in.readString();
        this.classInfo = in.readString();
        this.picurl = in.readString();
        this.grade = in.readInt();
        this.gradeName = in.readString();
        this.teaCount = in.readInt();
        this.stuCount = in.readInt();
        // The lists come back as new ArrayList instances built with each element type's CREATOR,
        // not as the sender's list objects.
        this.teacherList = in.createTypedArrayList(TopTeacherBean.CREATOR);
        this.studentList = in.createTypedArrayList(StudentClassBean.CREATOR);
        this.terminalInfo = in.readParcelable(ClassDeviceBean.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild a ClassBean from a Parcel; it delegates to the protected
     * constructor above.
     */
    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel source) {
            return new ClassBean(source);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };
}
