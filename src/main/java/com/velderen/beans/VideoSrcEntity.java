package com.velderen.beans;

/**
 * A video source of a live room.
 */
public class VideoSrcEntity extends BaseBean {

    private String srcName;
    private String srcUrl;

    public String getSrcName() {
        return srcName;
    }

    public String getSrcUrl() {
        return srcUrl;
    }
}
