/*
 * RecyclerView holder that wraps an item view, tags that view with itself, and caches child views
 * by id in a SparseArray, so a found child is not searched for again. The static get methods
 * either inflate a layout or wrap an existing view. The setter helpers find a child through
 * getView and apply a bitmap, image resource or text, or set layout params or a click listener on
 * the item view.
 */
package com.edu.viewlibrary.basic.comm;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.viewlibrary.view.TextImageView;

// 自定义的RecyclerView的ViewHolder,SparseArray在HashMap的基础上进行内存优化，所以在数据量不是很大的情况下，SparseArray性能更优
public class CommRecyclerHolder extends RecyclerView.ViewHolder // 作为RecyclerView适配器中每个item的View存在
{
    protected final SparseArray<View> mViews;
    protected View mConvertView;

    protected CommRecyclerHolder(View itemView)
    {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<View>();
        // The tag lets get recover this holder from a convert view later.
        mConvertView.setTag(this);
    }

    // 可以直接使用LayoutInflater的inflate方法获得;也防止了别的类调用CommRecyclerHolder的构造函数
    public static CommRecyclerHolder get(LayoutInflater inflater, View convertView, ViewGroup parent, @LayoutRes int layoutId)
    {
        // A non-null convertView must already carry a CommRecyclerHolder tag set by the
        // constructor, or the cast fails.
        return convertView == null ? new CommRecyclerHolder(inflater.inflate(layoutId, parent, false)) : (CommRecyclerHolder)
                convertView.getTag();
    }

    public static CommRecyclerHolder get(View convertView)
    {
        // Always creates a new holder, which replaces any tag the view already had.
        return new CommRecyclerHolder(convertView);
    }

    public View getConvertView()
    {
        return mConvertView;
    }

    // 函数动态加载布局view
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast to T is unchecked, so asking for the wrong view type fails when the caller
        // assigns the result.
        return (T) view;
    }

    public void setBitmap(@IdRes int viewId, Bitmap bitmap)
    {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int resId)
    {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setLayoutParam(RecyclerView.LayoutParams layoutParams)
    {
        if (mConvertView != null)
        {
            mConvertView.setLayoutParams(layoutParams);
        }
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        // A null listener is ignored, so it does not clear a listener that is already set.
        if (mConvertView != null && listener != null)
        {
            mConvertView.setOnClickListener(listener);
        }
    }

    public void setText(@IdRes int viewId, @StringRes int strResId)
    {
        TextView view = getView(viewId);
        view.setText(strResId);
    }

    public void setText(@IdRes int viewId, String text)
    {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextImage(@IdRes int viewId, String text)
    {
        TextImageView view = getView(viewId);
        view.setText(text);
    }
}
