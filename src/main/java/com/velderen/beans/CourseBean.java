/*
 * Holds one course name and can be cloned and parcelled.
 */
package com.velderen.beans;

/**
 * A course (subject) a teacher teaches.
 */
public class CourseBean extends BaseBean implements Cloneable {

    private String courseName;

    public static final Creator<CourseBean> CREATOR = creator(CourseBean.class);

    @Override
    public CourseBean clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the same immutable courseName
            // string.
            return (CourseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public String getCourseName() {
        return courseName;
    }
}
