/*
 * Base activity that sets its layout and creates its presenter from class annotations, then
 * forwards each lifecycle callback to that presenter. When EduLog.isDebug is false it also reports
 * page start and end to the Umeng analytics agent. Toasts go through one Toast object that is
 * reused for every message.
 */
package com.edu.viewlibrary.basic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;

/**
 * @description: Activity基础类,通过注解加载布局和Presenter
 * The layout is set and initView runs before the presenter is created, so the presenter's onCreate
 * can already reach the views.
 */
public abstract class BasicActivity<P extends BasicPresenter> extends AppCompatActivity
{
    // true once the activity is finishing or destroyed; late callbacks check it
    protected boolean isActivityExit = false;
    /**
     * Stays null when there is no MvpClass annotation or creation fails; every lifecycle forward
     * checks for null.
     */
    private P mPresenter;
    private Toast mToast;

    public BasicView getBasicView()
    {
        // Null unless the subclass implements BasicView, in which case the presenter's onCreate
        // receives null.
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    public P getPresenter()
    {
        return mPresenter;
    }

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isActivityExit = false;
        // Without MvpLayoutId no content view is set before initView runs.
        final Annotation viewLayoutID = this.getClass().getAnnotation(MvpLayoutId.class);
        if (viewLayoutID != null)
        {
            setContentView(((MvpLayoutId) viewLayoutID).layoutID());
        }
        initView();
        final Annotation viewPresenterClass = this.getClass().getAnnotation(MvpClass.class);
        if (viewPresenterClass != null)
        {
            try
            {
                // Created reflectively, so the presenter class needs an accessible no-argument
                // constructor.
                mPresenter = ((Class<P>) ((MvpClass) viewPresenterClass).mvpClass()).newInstance();
            } catch (Exception e)
            {
                EduLog.error(getClass().getName(), e);
                // The error is logged and onCreate returns with no presenter, so the later
                // lifecycle forwards skip it.
                return;
            }
            // If the presenter's onCreate returns false and the activity is a BasicView, the view
            // is released while the presenter is kept.
            if (!mPresenter.onCreate(getBasicView()) && getBasicView() != null)
            {
                getBasicView().releaseView();
            }
        }
    }

    @Override
    public void finish()
    {
        // Set here as well as in onDestroy, so code running between finish() and destruction
        // already sees the exit.
        isActivityExit = true;
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        isActivityExit = true;
        super.onDestroy();
        // The presenter is destroyed only after super.onDestroy has run.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Analytics page and session tracking is skipped whenever EduLog.isDebug is true.
        if (!EduLog.isDebug)
        {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            MobclickAgent.onPause(this);
        }
        if (mPresenter != null)
            mPresenter.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (!EduLog.isDebug)
        {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            MobclickAgent.onResume(this);
        }
        if (mPresenter != null)
            mPresenter.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (mPresenter != null)
            mPresenter.onRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (mPresenter != null)
            mPresenter.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mPresenter != null)
            mPresenter.onStop();
    }

    @SuppressLint("ShowToast")
    public void toast(@StringRes int id)
    {
        // Resolves the string resource, then shows it through the shared Toast.
        toast(getString(id));
    }

    @SuppressLint("ShowToast")
    public void toast(String message)
    {
        // One Toast is reused so that a new message replaces the one on screen.
        if (mToast == null)
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        else
        {
            mToast.setText(message);
            // Resets the duration each time so every message shows for the short period.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
