/*
 * Read-only Gson holder of one item in my courseware list, with its resource data and counts.
 */
package com.velderen.beans;

/**
 * A courseware item of my courseware list; resourceType is a number as text.
 */
public class CourseWareInfo extends BaseBean {

    private String id;
    private String resourceName;
    /**
     * Text here, while CoursewareBean holds the type as an int, so compare it as a string.
     */
    private String resourceType;
    private String resourceUrl;
    private String cover;
    private String createTime;
    /**
     * This count and the one below stay 0 when the JSON lacks them.
     */
    private int evaluateCount;
    private int kickCount;

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public String getId() {
        return id;
    }

    public int getKickCount() {
        return kickCount;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
