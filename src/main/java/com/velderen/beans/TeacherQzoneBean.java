/*
 * A teacher's space held as read-only data: names, a picture URL, a course list and four counts.
 * It has no setters, so its values come from JSON, such as the parcel BaseBean reads back with
 * Gson.
 */
package com.velderen.beans;

import java.util.List;

/**
 * A teacher's space: blog name, school, courses and counts.
 */
public class TeacherQzoneBean extends BaseBean {

    private String blogName;
    private String schlName;
    private String picurl;
    private List<CourseBean> courseInfo;
    private int dyncout;
    private int folcout;
    private int rescout;
    private int viscout;

    public String getBlogName() {
        return blogName;
    }

    /**
     * Null when the JSON had no courseInfo, because Gson leaves missing fields unset; missing
     * counts likewise read 0.
     */
    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public int getDyncout() {
        return dyncout;
    }

    public int getFolcout() {
        return folcout;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getRescout() {
        return rescout;
    }

    public String getSchlName() {
        return schlName;
    }

    public int getViscout() {
        return viscout;
    }
}
