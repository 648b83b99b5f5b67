/*
 * Dialog base whose constructor sets the layout named by an MvpLayoutId annotation, lets the
 * subclass size the window, makes the dialog cancelable by back press and outside touch, and then
 * calls initView. dismiss runs the dismissBefore hook first, hide goes through dismiss, and show
 * does nothing when the dialog is already showing.
 */
package com.edu.viewlibrary.basic;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;

import java.lang.annotation.Annotation;

/**
 * @description: Dialog基础类,和Activity类似,用于不继承自Activity的提供几个统一的功能接口
 */
public abstract class BasicDialog extends Dialog
{
    protected Context mContext;

    public BasicDialog(Context context)
    {
        this(context, R.style.CommonStyle);
    }

    public BasicDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        final Annotation viewLayoutID = this.getClass().getAnnotation(MvpLayoutId.class);// 获取注释
        if (viewLayoutID != null)
        {
            final int layoutID = ((MvpLayoutId) viewLayoutID).layoutID();
            // With no annotation, or a layout id of zero or below, no content is set, so initView
            // must not expect a layout then.
            if (layoutID > 0)
            {
                setContentView(layoutID);
            }
        }
        initDisplaySize(getWindow());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public void dismiss()
    {
        dismissBefore();
        super.dismiss();
    }

    protected void dismissBefore()
    {
    }

    @Override
    public void hide()
    {
        if (isShowing())
        {
            dismiss();
        }
    }

    protected void initDisplaySize(Window window)
    {
    }

    protected abstract void initView();

    @Override
    public void show()
    {
        if (!isShowing())
        {
            super.show();
        }
    }
}
