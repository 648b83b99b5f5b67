package com.velderen.beans;

/**
 * Latest app version the server offers.
 */
public class AppVersionBean extends BaseBean {

    public static final Creator<AppVersionBean> CREATOR = creator(AppVersionBean.class);

    private String version;

    public String getVersion() {
        return version;
    }
}
