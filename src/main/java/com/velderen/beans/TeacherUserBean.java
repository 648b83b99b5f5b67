/*
 * Describes a teacher user on top of the parent-user fields, adding role, level, courses and class
 * terminals, and travels as a Parcelable. The Parcel constructor calls super(in) first and
 * writeToParcel calls super.writeToParcel first, so parent fields lead the stream and the teacher
 * fields follow in one fixed order. clone builds on the parent's copy and then gives the copy its
 * own course and terminal lists.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TeacherUserBean extends ParentUserBean {

    /** 不是班级使用的阅读器 */
    public static final int UserIsSafeCampus=0;
    /** 是班级使用的阅读器 */
    public static final int UserIsReader=1;


    private int roleId;
    private String roleName;
    private String teacherLevel;
    private String teacherLevelName;

    /**
     * These are plain ints, so they default to 0 when not set and are parcelled with writeInt,
     * never as null.
     */
    private int isLeader;       //是否是学生的班主任
    private int isSafeCampus;   //此阅读器是否是校园安全的设备

    private List<CourseBean> courseInfo;
    private List<ClassDeviceBean> classTerminalInfo;

    public TeacherUserBean(){

    }

    protected TeacherUserBean(Parcel in) {
        // The parent constructor must consume exactly what the parent's writeToParcel wrote before
        // these reads start.
        super(in);
        roleId = in.readInt();
        roleName = in.readString();
        teacherLevel = in.readString();
        teacherLevelName = in.readString();
        courseInfo = in.createTypedArrayList(CourseBean.CREATOR);
        classTerminalInfo = in.createTypedArrayList(ClassDeviceBean.CREATOR);
        // These two ints come after the lists in the stream even though they are declared earlier.
        // writeToParcel keeps the same order.
        isLeader = in.readInt();
        isSafeCampus = in.readInt();
    }

    @Override
    public UserBean clone() {
        // After the parent copy, each list is rebuilt element by element with clone. The copy gets
        // its own list objects holding per-element clones rather than sharing this object's lists,
        // and a null list stays null.
        TeacherUserBean cloneData= (TeacherUserBean)super.clone();
        if(courseInfo!=null){
            List<CourseBean> courseInfoList=new ArrayList<CourseBean>();
            for (CourseBean courseBeanTemp:courseInfo){
                courseInfoList.add(courseBeanTemp.clone());
            }
            cloneData.setCourseInfo(courseInfoList);
        }else{
            cloneData.setCourseInfo(null);
        }
        if(classTerminalInfo!=null){
            List<ClassDeviceBean> classTerminalInfoList=new ArrayList<ClassDeviceBean>();
            for (ClassDeviceBean courseBeanTemp:classTerminalInfo){
                classTerminalInfoList.add(courseBeanTemp.clone());
            }
            cloneData.setClassTerminalInfo(classTerminalInfoList);
        }else{
            cloneData.setClassTerminalInfo(null);
        }
        return cloneData;
    }

    public List<ClassDeviceBean> getClassTerminalInfo() {
        return classTerminalInfo;
    }

    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public int getIsSafeCampus() {
        return isSafeCampus;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public void setClassTerminalInfo(List<ClassDeviceBean> classTerminalInfo) {
        this.classTerminalInfo = classTerminalInfo;
    }

    public void setCourseInfo(List<CourseBean> courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public void setIsSafeCampus(int isSafeCampus) {
        this.isSafeCampus = isSafeCampus;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    @Override
    public String toString() {
        // The teacher fields are appended directly after the parent text with no separator. For
        // roleId 3 and roleName "Head", the tail reads "roleId:3,roleName:Head,…", and a null
        // teacherLevel prints as "null".
        return super.toString()+String.format("roleId:%d,roleName:%s,teacherLevel:%s,teacherLevelName:%s",
                roleId,roleName,teacherLevel,teacherLevelName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(roleId);
        dest.writeString(roleName);
        dest.writeString(teacherLevel);
        dest.writeString(teacherLevelName);
        // A null list is written as a marker that createTypedArrayList turns back into null. The
        // element CREATORs must be the ones named in the Parcel constructor.
        dest.writeTypedList(courseInfo);
        dest.writeTypedList(classTerminalInfo);
        dest.writeInt(isLeader);
        dest.writeInt(isSafeCampus);
    }

    public static final Parcelable.Creator<TeacherUserBean> CREATOR = new Parcelable.Creator<TeacherUserBean>() {
        @Override
        public TeacherUserBean createFromParcel(Parcel in) {
            return new TeacherUserBean(in);
        }

        @Override
        public TeacherUserBean[] newArray(int size) {
            return new TeacherUserBean[size];
        }
    };
}
