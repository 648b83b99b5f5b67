package com.velderen.beans;

/**
 * A resource I shared, with the person or class it went to.
 */
public class CoursewareShareBean extends BaseBean {

    private String resourceId;
    private String resourceName;
    private String cover;
    private String teaName;
    private int kickCount;
    private double score;
    private String createTime;
    private String shareObjectId;
    private String shareObjectName;
    private String userId;
    private String userName;
    private String picurl;

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKickCount() {
        return kickCount;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public double getScore() {
        return score;
    }

    public String getShareObjectId() {
        return shareObjectId;
    }

    public String getShareObjectName() {
        return shareObjectName;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
