/*
 * Describes the terminal device tied to a class: class and grade identity, device id and name, and
 * IP and port as text. It can be parcelled and cloned. The Parcel writer and reader keep the same
 * field order, with the nullable Integer grade boxed through writeValue and readValue. clone
 * returns a field-for-field copy, or null if copying throws.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名称：ClassDeviceBean
 */
public class ClassDeviceBean extends BaseBean implements Cloneable {

    /** 班级ID */
    private String classId;
    /** 班级名称 */
    private String className;
    /** 年级ID */
    private Integer grade;
    /** 年级名称 */
    private String gradeName;
    /** 识别码（班级主播设备ID） */
    private String terminalId;
    /** 设备名称 */
    private String terminalName;
    /** IP地址（班级主播设备IP） */
    private String ip;
    /** 端口号 */
    private String port;

    public ClassDeviceBean() {

    }

    /**
     * Takes grade as an Integer, so it may be null, unlike the int grade held by ClassBean.
     */
    public ClassDeviceBean(String classId, String className, Integer grade, String gradeName, String terminalId, String terminalName, String ip, String port) {
        this.classId = classId;
        this.className = className;
        this.grade = grade;
        this.gradeName = gradeName;
        this.terminalId = terminalId;
        this.terminalName = terminalName;
        this.ip = ip;
        this.port = port;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public Integer getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
        // writeValue tags the value with its type and accepts null, so a missing grade stays null
        // after reading instead of turning into 0 as it would with writeInt.
        dest.writeValue(this.grade);
        dest.writeString(this.gradeName);
        dest.writeString(this.terminalId);
        dest.writeString(this.terminalName);
        dest.writeString(this.ip);
        dest.writeString(this.port);
    }

    protected ClassDeviceBean(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        // readValue returns an Object and needs a class loader; the cast restores the Integer and
        // yields null when null was written.
        this.grade = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gradeName = in.readString();
        this.terminalId = in.readString();
        this.terminalName = in.readString();
        this.ip = in.readString();
        this.port = in.readString();
    }

    public static final Parcelable.Creator<ClassDeviceBean> CREATOR = new Parcelable.Creator<ClassDeviceBean>() {
        @Override
        public ClassDeviceBean createFromParcel(Parcel source) {
            return new ClassDeviceBean(source);
        }

        @Override
        public ClassDeviceBean[] newArray(int size) {
            return new ClassDeviceBean[size];
        }
    };

    /**
     * Shallow copy through Object.clone. Every field is a String or Integer, both immutable, so
     * the copy shares nothing that can change.
     */
    @Override
    public ClassDeviceBean clone() {
        // Starts as null so that, if super.clone throws, the exception is only printed and the
        // caller receives null; callers must handle that result.
        ClassDeviceBean o = null;
        try {
            // Object.clone copies every field of the runtime object, including any declared in
            // BaseBean, without calling a constructor.
            o = (ClassDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
