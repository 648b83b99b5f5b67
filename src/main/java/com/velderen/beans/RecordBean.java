package com.velderen.beans;

/**
 * A record answer: version code and notes, a file path, a time or an address.
 */
public class RecordBean extends BaseBean {

    private String code;
    private String content;
    private String path;
    private String time;
    private String addr;

    public String getAddr() {
        return addr;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }
}
