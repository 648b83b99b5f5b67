/*
 * Extends ParentUserBean with grade and class fields and a list of parent records, and adds deep
 * copying and Parcel support. Parcel data starts with whatever ParentUserBean writes, followed by
 * four Strings and the parent list. The superclass's write and read orders must agree for this
 * layout to line up.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentUserBean extends ParentUserBean {
    private String grade;
    private String gradeName;
    private String classId;
    private String className;
    private List<ParentUserBean> parentList;

    public StudentUserBean() {
    }

    /**
     * Copies the superclass fields through super.clone, then puts in a new ArrayList of cloned
     * parents so the copy and the original share no list. A null list stays null in the copy.
     */
    @Override
    public StudentUserBean clone() {
        StudentUserBean studentUserBean = (StudentUserBean) super.clone();
        if (parentList != null) {
            List<ParentUserBean> parentUserBeen = new ArrayList<>();
            for (ParentUserBean bean : parentList) {
                parentUserBeen.add((ParentUserBean) bean.clone());
            }
            studentUserBean.setParentList(parentUserBeen);
        } else {
            studentUserBean.setParentList(null);
        }
        return studentUserBean;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<ParentUserBean> getParentList() {
        return parentList;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setParentList(List<ParentUserBean> parentList) {
        this.parentList = parentList;
    }

    @Override
    public String toString() {

        // Appends four fields to ParentUserBean's text; parentList is not printed.
        return super.toString()
                + String.format(",grade:%s" +
                ",gradeName:%s" +
                ",classId:%s" +
                ",className:%s", grade, gradeName, classId, className);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields must go first because the Parcel constructor reads them first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.grade);
        dest.writeString(this.gradeName);
        dest.writeString(this.classId);
        dest.writeString(this.className);
        // writeList writes each element together with its type, and writes a null list as a marker
        // that readArrayList turns back into null.
        dest.writeList(this.parentList);
    }

    protected StudentUserBean(Parcel in) {
        super(in);
        this.grade = in.readString();
        this.gradeName = in.readString();
        this.classId = in.readString();
        this.className = in.readString();
        // Elements come back in an untyped ArrayList; the ParentUserBean class loader lets their
        // stored classes be found.
        this.parentList = in.readArrayList(ParentUserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<StudentUserBean> CREATOR = new Parcelable.Creator<StudentUserBean>() {
        @Override
        public StudentUserBean createFromParcel(Parcel source) {
            return new StudentUserBean(source);
        }

        @Override
        public StudentUserBean[] newArray(int size) {
            return new StudentUserBean[size];
        }
    };
}
