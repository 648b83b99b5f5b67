/*
 * Immutable holder of three strings, set once in the constructor and read back through getters;
 * nothing is checked, so any of them may be null.
 */
package com.baidu.uaq.agent.android.harvest.bean;

/**
 * The application's name, version and package (bundle id).
 */
public class ApplicationInformation {
    private final String appName;
    private final String appVersion;
    private final String bundleId;

    public ApplicationInformation(String appName, String appVersion, String bundleId) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.bundleId = bundleId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleId() {
        return bundleId;
    }
}
