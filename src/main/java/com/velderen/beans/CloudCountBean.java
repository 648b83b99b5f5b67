package com.velderen.beans;

/**
 * Answer of the cloud-count call: the page to open.
 */
public class CloudCountBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
