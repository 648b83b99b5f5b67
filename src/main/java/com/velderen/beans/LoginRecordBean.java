/*
 * Holds one login entry: row id, user, server address, creation time as a long and a login count.
 */
package com.velderen.beans;

/**
 * One login: user, server address, time and count.
 */
public class LoginRecordBean extends BaseBean {

    private long id;
    private String userId;
    private String loginIp;
    private long createTime;
    /**
     * loginNum has a getter but no setter, so a record built only through the setters reports 0.
     */
    private int loginNum;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
