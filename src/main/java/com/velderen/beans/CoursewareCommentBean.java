/*
 * Carries one user's scored comment on a resource, with the commenter's id, name, type and
 * picture, through plain getters and setters. CallServer.addComment and submitComment turn it into
 * the nested "comment" object of their request bodies via Gson.
 */
package com.velderen.beans;

/**
 * A comment (with score) on a resource or an album.
 */
public class CoursewareCommentBean extends BaseBean {

    /**
     * The primitive fields (evaluateId, userType, score) always appear in that Gson output, as 0
     * when never set, while String fields left null are omitted from it.
     */
    private int evaluateId;
    private String resourceId;
    private String userId;
    private String userName;
    private int userType;
    private String userTypeName;
    private String picurl;
    private String evaluteContent;
    private String evaluteTime;
    /**
     * A float, so fractional scores such as 4.5 survive; CallServer.submitEvaluate sends its own
     * score as an int instead.
     */
    private float score;

    public int getEvaluateId() {
        return evaluateId;
    }

    public String getEvaluteContent() {
        return evaluteContent;
    }

    public String getEvaluteTime() {
        return evaluteTime;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public float getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setEvaluteContent(String evaluteContent) {
        this.evaluteContent = evaluteContent;
    }

    public void setEvaluteTime(String evaluteTime) {
        this.evaluteTime = evaluteTime;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }
}
