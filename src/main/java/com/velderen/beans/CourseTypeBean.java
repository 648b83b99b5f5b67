package com.velderen.beans;

/**
 * A resource type entry of the course filter popup.
 */
public class CourseTypeBean extends BaseBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
