/*
 * PopupWindow base whose constructor, when the subclass has an MvpClass annotation, creates the
 * presenter by reflection and passes this window as its view if it implements BasicView. Any
 * exception in that step is logged through EduLog and the view is released.
 */
package com.edu.viewlibrary.basic;

import android.view.View;
import android.widget.PopupWindow;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.edu.viewlibrary.utils.EduLog;

import java.lang.annotation.Annotation;

/**
 * @description: PopupWindow基础类，主要作用是用来兼容presenter功能
 */
public abstract class BasicPopupWindow<P extends BasicPresenter> extends PopupWindow
{
    private P mPresenter;

    public BasicPopupWindow(View contentView, int width, int height)
    {
        super(contentView, width, height);
        try
        {
            final Annotation viewPresenterClass = this.getClass().getAnnotation(MvpClass.class);
            if (viewPresenterClass != null)
            {
                mPresenter = ((Class<P>) ((MvpClass) viewPresenterClass).mvpClass()).newInstance();
                // A false result from onCreate means the presenter refused the view, so the view
                // is released at once.
                if (!mPresenter.onCreate(getBasicView()))
                {
                    getBasicView().releaseView();
                }
            }
        } catch (Exception e)
        {
            // Log entries use BasicActivity's class name as their tag.
            EduLog.error(BasicActivity.class.getName(), e);
            EduLog.error(BasicActivity.class.getName(), e.getMessage());
            EduLog.error(BasicActivity.class.getName(), e.getCause());
            if (getBasicView() != null)
            {
                getBasicView().releaseView();
            }
        }
    }

    public BasicView getBasicView()
    {
        return (this instanceof BasicView) ? (BasicView) this : null;
    }

    public final P getPresenter()
    {
        return mPresenter;
    }
}
