package com.velderen.beans;

/**
 * Latest app version the server offers.
 */
public class AppVersionBean extends BaseBean {

    private String version;

    public String getVersion() {
        return version;
    }
}
