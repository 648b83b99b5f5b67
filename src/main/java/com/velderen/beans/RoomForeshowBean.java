package com.velderen.beans;

/**
 * Live/interactive class preview: code 1 none, 0 countdown text in data, 2 live now.
 */
public class RoomForeshowBean extends BaseBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
