/*
 * Fragment base that inflates its layout once, from an MvpLayoutId annotation or getLayoutID, and
 * creates a presenter by reflection from an MvpClass annotation. The inflated view is cached and
 * returned again on later onCreateView calls, after it is detached from any old parent. The
 * presenter gets this fragment as its view when the fragment implements BasicView, then receives
 * the fragment's start, resume, pause, stop and destroy callbacks. Analytics page events are sent
 * only when EduLog.isDebug is false, and one Toast is reused for all messages.
 */
package com.edu.viewlibrary.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;

/**
 * @description: Fragment基础类,通过注解加载布局和Presenter
 * isPrepared:为防止initData执行多次
 * <p>
 * mHasLoadedOnce防止多次请求
 */
public abstract class BasicFragment<P extends BasicPresenter> extends Fragment
{
    protected View mFragmentView;   // 主View
    /**
     * Set true once the layout is inflated and initData has run.
     */
    protected boolean isPrepared = false;
    protected boolean isVisible = false;
    protected boolean mHasLoadedOnce = false;
    protected Context mContext;
    private P mPresenter;
    // Toast仅需要显示文本的初始化一次就可以,不同的文本只需要修改文本信息
    private Toast mToast;

    public BasicView getBasicView()
    {
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    protected abstract int getLayoutID();   // 获取布局文件

    public P getPresenter()
    {
        return mPresenter;
    }  // 获取Presenter代理对象

    protected abstract void initData(); // 初始化数据

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // mContext is assigned here, after onCreateView, so it is still null when initData first
        // runs.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is built only on the first call; later calls reuse mFragmentView, so initData
        // and presenter creation run once per fragment instance.
        if (mFragmentView == null)
        {
            final Annotation viewLayoutID = this.getClass().getAnnotation(MvpLayoutId.class);// 获取注释
            if (viewLayoutID != null || getLayoutID() != 0)
            {
                // The annotation wins over getLayoutID: an annotation naming layout A with
                // getLayoutID returning B inflates A.
                final int layoutID = viewLayoutID != null ? ((MvpLayoutId) viewLayoutID).layoutID() : getLayoutID();
                mFragmentView = inflater.inflate(layoutID, container, false);
                initData();
                isPrepared = true;
            }
            final Annotation viewPresenterClass = this.getClass().getAnnotation(MvpClass.class);
            if (viewPresenterClass != null)
            {
                try
                {
                    // The presenter class needs an accessible no-argument constructor; if
                    // instantiation fails, the stack trace is printed and mPresenter stays null.
                    mPresenter = ((Class<P>) ((MvpClass) viewPresenterClass).mvpClass()).newInstance();
                } catch (java.lang.InstantiationException e)
                {
                    e.printStackTrace();
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                // If the presenter's onCreate returns false, the view is released and null is
                // returned, so the fragment shows no content.
                if (mPresenter != null && !mPresenter.onCreate(getBasicView()))
                {
                    if (getBasicView() != null)
                        getBasicView().releaseView();
                    return null;
                }
            }
        }

        // A cached view can still be attached to the container from an earlier view creation, and
        // one view cannot be added to two parents.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null)
        {
            parent.removeView(mFragmentView);
        }

        return mFragmentView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (!EduLog.isDebug)
        {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        if (mPresenter != null)
            mPresenter.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!EduLog.isDebug)
        {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        if (mPresenter != null)
            mPresenter.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if (mPresenter != null)
            mPresenter.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (mPresenter != null)
            mPresenter.onStop();
    }

    @SuppressLint("ShowToast")
    public void toast(@StringRes int id)
    {
        // Nothing is shown while the fragment is detached from an activity.
        if (getActivity() != null)
        {
            // The first call creates the Toast from the activity; later calls only change its text
            // and duration.
            if (mToast == null)
                mToast = Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT);
            else
            {
                mToast.setText(id);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    @SuppressLint("ShowToast")
    public void toast(CharSequence message)
    {
        if (getActivity() != null)
        {
            if (mToast == null)
                mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            else
            {
                mToast.setText(message);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }
}
