/*
 * Lays out square ImageViews of imageSize pixels. The item count is one more than the list, so the
 * last position always shows the add icon, and every other position loads the bean's cover from
 * the server, or its folder name when the cover is empty.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

/**
 * Square cells of the blog's attached cloud resources (the cover, or the picture itself), and a
 * last cell to add more.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    private final Context context;
    private final int imageSize;
    private final List<CloudBean> beans;

    public PictureAdapter(Context context, int imageSize, List<CloudBean> beans) {
        this.context = context;
        this.imageSize = imageSize;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // A null list still yields 1: only the add cell.
        return (beans == null ? 0 : beans.size()) + 1;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // imageSize serves for both sides, making the cell square.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(imageSize, imageSize));
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Position count minus one is the add cell; e.g. with 3 beans, positions 0 to 2 show
        // pictures and 3 shows the icon.
        if (position == getItemCount() - 1) {
            // Views are recycled, so the add cell must cancel any Glide load left from a picture
            // it showed before, or that load could later overwrite the icon.
            Glide.clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.tvb_course_add);
            return;
        }
        CloudBean bean = beans.get(position);
        String path = TextUtils.isEmpty(bean.getCover()) ? bean.getFolName() : bean.getCover();
        // Restores CENTER_CROP, since a recycled view may last have been the add cell with CENTER.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(PrefUtils.getServerAddress() + path).centerCrop().into(imageView);
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        PictureHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
