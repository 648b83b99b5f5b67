package com.velderen.beans;

/**
 * A course (subject) of the filter lists.
 */
public class CourseInfosBean extends BaseBean {

    private int id;
    private String couName;

    public String getCouName() {
        return couName;
    }

    public int getId() {
        return id;
    }
}
