package com.velderen.beans;

/**
 * How many bytes of an upload the server already holds.
 */
public class UploadFileSizeBean extends BaseBean {

    private long uploadFileSize;

    public long getUploadFileSize() {
        return uploadFileSize;
    }
}
