/*
 * Names one attached resource by id, display name and int resource type, readable through getters
 * only.
 */
package com.velderen.beans;

/**
 * A resource attached to a notice message.
 */
public class MessageAttachmentBean extends BaseBean {

    private String resourceId;
    private String resourceName;
    private int resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }
}
