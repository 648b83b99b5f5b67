/*
 * Holds a resource as lists and details carry it. Only the follow flag and the kick count can be
 * changed after deserialisation. Parcelling writes the bean as JSON and reads it back through
 * CREATOR.
 */
package com.velderen.beans;

/**
 * A resource (picture 0, document 1, video 2, micro-video 3) as lists and details carry it.
 */
public class CoursewareBean extends BaseBean {

    private String resourceId;
    private String resourceName;
    /**
     * An int here; the other courseware beans hold the same field as text.
     */
    private int resourceType;
    private String resourceUrl;
    private String resourceSize;
    private String cover;
    private String teaName;
    private String courseName;
    /**
     * Boxed, unlike the other counts, so a missing value stays null instead of 0; callers must
     * check it before unboxing.
     */
    private Integer kickCount;
    private double score;
    /**
     * A plain int that setConcern overwrites.
     */
    private int concern;
    private String resourceInfo;
    private String createTime;

    /**
     * Rebuilds the bean from the JSON string that BaseBean.writeToParcel wrote.
     */
    public static final Creator<CoursewareBean> CREATOR = creator(CoursewareBean.class);

    public int getConcern() {
        return concern;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getKickCount() {
        return kickCount;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceInfo() {
        return resourceInfo;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public double getScore() {
        return score;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    /**
     * Accepts null, which returns the count to its unset state.
     */
    public void setKickCount(Integer kickCount) {
        this.kickCount = kickCount;
    }
}
