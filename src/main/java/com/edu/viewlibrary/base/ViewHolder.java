/*
 * Caches child views of adapter rows in two ways. The instance path inflates a layout once, stores
 * this holder as the row's tag and keeps found children in mViews. The static get(View, int)
 * instead keeps a SparseArray in the tag of any view. Because each path puts a different object in
 * the tag, a row built through the holder makes the cast in get(View, int) throw
 * ClassCastException.
 */
package com.edu.viewlibrary.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description: ListView的通用ViewHolder,保存在convertView的tag中并缓存查找过的子View
 */
public class ViewHolder
{
    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId)
    {
        // With attachToRoot false, the parent only supplies layout params; the view itself is not
        // added to it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    // convertView为空时加载布局,否则复用其tag中的ViewHolder
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId)
    {
        // A recycled view whose tag is not a ViewHolder is discarded and a new layout is inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder))
            return new ViewHolder(context, parent, layoutId);
        return (ViewHolder) convertView.getTag();
    }

    /**
     * Finds a child of a plain convertView, caching it in a SparseArray kept in the view's tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id)
    {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null)
        {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View child = views.get(id);
        if (child == null)
        {
            // A missing id caches null, so findViewById runs again on the next call.
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    public View getConvertView()
    {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            // The holder stays with its row, so each found id is searched only once per row.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setImageResource(int viewId, int resId)
    {
        // These setters throw ClassCastException when the id names another widget type, and
        // NullPointerException when the id is not in the row.
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setText(int viewId, String text)
    {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextRes(int viewId, int strResId)
    {
        TextView view = getView(viewId);
        view.setText(strResId);
    }
}
