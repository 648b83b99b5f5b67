package com.velderen.beans;

/**
 * A resource I shared, with the person or class it went to. A share row opens as a favourite row
 * does, so it is one.
 */
public class CoursewareShareBean extends CoursewareCollectBean {

    private String shareObjectId;
    private String shareObjectName;
    private String userId;
    private String userName;
    private String picurl;

    public String getPicurl() {
        return picurl;
    }

    public String getShareObjectId() {
        return shareObjectId;
    }

    public String getShareObjectName() {
        return shareObjectName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
