/*
 * Shows each swatch as a plain View whose background is the colour resource at that position,
 * resolved through the context; getItem returns the resource id itself.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.edu.viewlibrary.utils.DensityUtils;

/**
 * The pen colours of the drawing tools: one square swatch per colour resource.
 */
public class ToolColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] colorResIds;

    public ToolColorAdapter(Context context, int[] colorResIds) {
        this.context = context;
        this.colorResIds = colorResIds;
    }

    @Override
    public int getCount() {
        return colorResIds.length;
    }

    @Override
    public Integer getItem(int position) {
        return colorResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null) {
            // 32dp converted to pixels for the current density; both sides use it, so the swatch
            // is square. Only new views get the size, and recycled ones keep theirs.
            int size = DensityUtils.dip2px(context, 32);
            swatch = new View(context);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Set on every call, since a recycled view still shows the colour of the position it last
        // held.
        swatch.setBackgroundColor(context.getResources().getColor(colorResIds[position]));
        return swatch;
    }
}
