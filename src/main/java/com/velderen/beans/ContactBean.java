/*
 * Holds a message contact and its last message. compareTo sorts contacts with the latest
 * conversation first. Two flags are kept only in memory.
 */
package com.velderen.beans;

/**
 * Someone messages come from; sorted with the latest conversation first.
 */
public class ContactBean extends BaseBean implements Comparable<ContactBean> {

    private String userId;
    private String userName;
    private String picUrl;
    private int type;
    private MessageBean lastMessage;
    /**
     * Transient, so Gson skips this field and the one below; because BaseBean parcels through Gson
     * JSON, both are also lost across a Parcel and come back false.
     */
    private transient boolean checked;
    private transient boolean saveDB;

    @Override
    public int compareTo(ContactBean o) {
        // The arguments are reversed, so the larger time string comes first. Times compare as
        // text, so they sort by time only when written in one fixed format.
        return time(o).compareTo(time(this));
    }

    private static String time(ContactBean c) {
        // A contact with no last message or no time gets "", which sorts after every contact with
        // a time.
        return c.lastMessage == null || c.lastMessage.getCreateTime() == null ? "" : c.lastMessage.getCreateTime();
    }

    public boolean isChecked() {
        return checked;
    }

    public MessageBean getLastMessage() {
        return lastMessage;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSaveDB() {
        return saveDB;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLastMessage(MessageBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSaveDB(boolean saveDB) {
        this.saveDB = saveDB;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
