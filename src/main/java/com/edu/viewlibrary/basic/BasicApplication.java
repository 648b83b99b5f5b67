/*
 * Application base that publishes itself as the static instance and opens the shared preferences
 * while attaching to its base context, then leaves startup and shutdown work to the subclass's
 * initConfig and releaseApp.
 */
package com.edu.viewlibrary.basic;

import android.app.Application;
import android.content.Context;

import com.edu.viewlibrary.utils.PrefCommUtils;

/**
 * @description: Application基础类,启动时保存实例并调用initConfig,结束时调用releaseApp
 */
public abstract class BasicApplication extends Application
{
    /**
     * Null until attachBaseContext runs, so getInstance before then returns null.
     */
    private static BasicApplication instance;

    public static BasicApplication getInstance()
    {
        return instance;
    }

    public abstract void initConfig();

    public abstract void releaseApp();

    // Set before any content provider starts, so providers can already read the preferences.
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        instance = this;
        PrefCommUtils.init(base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        initConfig();
    }

    @Override
    public void onTerminate()
    {
        releaseApp();
        super.onTerminate();
    }
}
