package com.velderen.beans;

/**
 * A member of a message group.
 */
public class GroupCrewBean extends BaseBean {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
