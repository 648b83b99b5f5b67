/*
 * Base activity that applies status bar styling and then calls the subclass's initViews whenever
 * content is set, and reports page start and end to the Umeng analytics agent on resume and pause.
 * Subclasses adjust the status bar by overriding getStatusBarColor and isStatusBarTintEnabled.
 */
package com.edu.viewlibrary.base;

import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.view.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

/**
 * @description: 只有状态栏背景色的Activity
 */
public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Set true at the start of onDestroy, before the superclass call, and reset to false in the
     * two-argument onCreate.
     */
    protected boolean destroyed;

    // 需要状态栏适配则直接使用本页面方法
    public void setTranslucentStatus()
    {
        // Only API level 19 gets the translucent flag and tint; other levels leave the window as
        // it is.
        if (Build.VERSION.SDK_INT == 19)
        {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (isStatusBarTintEnabled())
            {
                // The id from getStatusBarColor is resolved as a color resource here, so an
                // override must return a resource id, not a raw color value.
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(getStatusBarColor()));
            }
        }
    }

    @ColorRes
    protected int getStatusBarColor()
    {
        return R.color.common_black;
    }

    // 初始化UI,用于实现项目rootView的初始化工作
    protected abstract void initViews();

    protected boolean isStatusBarTintEnabled()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
        destroyed = false;
    }

    @Override
    protected void onDestroy()
    {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Status bar setup and initViews run after the layout is attached, so initViews can find
        // views in it; all three overloads keep this order.
        setTranslucentStatus();
        initViews();
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        setTranslucentStatus();
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        setTranslucentStatus();
        initViews();
    }
}
