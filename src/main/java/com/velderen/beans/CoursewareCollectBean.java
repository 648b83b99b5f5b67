/*
 * Holds a resource in my favourites. compareTo puts the newest first by reading createTime as a
 * number, and other fields only have getters.
 */
package com.velderen.beans;

/**
 * A resource in my favourites; newest first.
 */
public class CoursewareCollectBean extends BaseBean implements Comparable<CoursewareCollectBean> {

    private String resourceId;
    private String resourceName;
    private int resourceType;
    private String resourceUrl;
    private String resourceSize;
    private String cover;
    private String teaName;
    private int kickCount;
    private double score;
    private String createTime;

    @Override
    public int compareTo(CoursewareCollectBean o) {
        // The arguments are reversed for newest first; "1500" comes before "900" because the
        // parsed values 1500 and 900 are compared as numbers.
        return Long.compare(toLong(o.createTime), toLong(createTime));
    }

    /**
     * A null or non-numeric time throws NumberFormatException and is read as 0, so that entry
     * sorts after any positive time.
     */
    private static long toLong(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKickCount() {
        return kickCount;
    }

    public String getResourceId() {
        return resourceId;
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
}
