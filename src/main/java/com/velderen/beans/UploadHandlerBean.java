package com.velderen.beans;

/**
 * Where an uploaded file can be fetched from.
 */
public class UploadHandlerBean extends BaseBean {

    private String realUrl;

    public String getRealUrl() {
        return realUrl;
    }
}
