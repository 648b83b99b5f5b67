/*
 * Each row is a bare TextView built in code, with no layout params or styling, showing the name at
 * its position in the given list.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The names of the camera preview's beauty filters, one per row.
 */
public class PreviewFilterAdapter extends RecyclerView.Adapter<PreviewFilterAdapter.FilterHolder> {
    private final Context context;
    private final List<String> filterNames;

    public PreviewFilterAdapter(Context context, List<String> filterNames) {
        this.context = context;
        this.filterNames = filterNames;
    }

    @Override
    public int getItemCount() {
        // No null check: the list passed in must be non-null, or this throws.
        return filterNames.size();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows share one view kind.
        return new FilterHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        ((TextView) holder.itemView).setText(filterNames.get(position));
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        FilterHolder(TextView itemView) {
            super(itemView);
        }
    }
}
