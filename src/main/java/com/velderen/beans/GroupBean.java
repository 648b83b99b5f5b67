package com.velderen.beans;

/**
 * A message group the user can push to.
 */
public class GroupBean extends BaseBean {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
