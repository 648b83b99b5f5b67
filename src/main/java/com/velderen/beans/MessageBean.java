/*
 * Stores one received message with its row id, title, text, two int kinds, creation time as a
 * String, attachment text, receipt value, sender and receiver contacts and the user it is saved
 * under. Lists of it sort through compareTo, which turns createTime into a number via time.
 */
package com.velderen.beans;

/**
 * A notice or chat message received over XMPP, kept per receiving user (saveUser).
 */
public class MessageBean extends BaseBean implements Comparable<MessageBean> {

    private long id;
    private String usmID;
    private String title;
    private String desc;
    private int type;
    private int plugType;
    private String createTime;
    private String attachment;
    private int receipt;
    /**
     * fromUser and toUser hold whole ContactBean objects by reference, not ids.
     */
    private ContactBean fromUser;
    private ContactBean toUser;
    private String saveUser;

    public static final Creator<MessageBean> CREATOR = creator(MessageBean.class);

    public String getAttachment() {
        return attachment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public ContactBean getFromUser() {
        return fromUser;
    }

    public long getId() {
        return id;
    }

    public int getPlugType() {
        return plugType;
    }

    public int getReceipt() {
        return receipt;
    }

    public String getSaveUser() {
        return saveUser;
    }

    public String getTitle() {
        return title;
    }

    public ContactBean getToUser() {
        return toUser;
    }

    public int getType() {
        return type;
    }

    public String getUsmID() {
        return usmID;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromUser(ContactBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlugType(int plugType) {
        this.plugType = plugType;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setSaveUser(String saveUser) {
        this.saveUser = saveUser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUser(ContactBean toUser) {
        this.toUser = toUser;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsmID(String usmID) {
        this.usmID = usmID;
    }

    /** Chat order: oldest first, by the createTime in epoch milliseconds. */
    @Override
    public int compareTo(MessageBean other) {
        // Long.compare avoids the overflow a subtraction could hit; for createTime "5000" against
        // "7000" it returns a negative value, so the first message sorts earlier. Equal times give
        // 0.
        return Long.compare(time(createTime), time(other.createTime));
    }

    /**
     * Null, empty or non-numeric text makes Long.parseLong throw NumberFormatException, which maps
     * to 0, so such messages sort before every message with a positive time.
     */
    private static long time(String createTime) {
        try {
            return Long.parseLong(createTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
