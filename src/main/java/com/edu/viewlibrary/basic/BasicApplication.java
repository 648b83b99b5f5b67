package com.edu.viewlibrary.basic;

import android.app.Application;

import com.edu.viewlibrary.utils.PrefCommUtils;

/**
 * @description: Application基础类,启动时保存实例并调用initConfig,结束时调用releaseApp
 */
public abstract class BasicApplication extends Application
{
    private static BasicApplication instance;

    public static BasicApplication getInstance()
    {
        return instance;
    }

    public abstract void initConfig();

    public abstract void releaseApp();

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        PrefCommUtils.init(this);
        initConfig();
    }

    @Override
    public void onTerminate()
    {
        releaseApp();
        super.onTerminate();
    }
}
