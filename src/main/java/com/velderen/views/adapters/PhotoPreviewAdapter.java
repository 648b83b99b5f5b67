/*
 * Builds one ImageView per page on demand: instantiateItem adds it to the container and starts
 * Glide loading the server address plus the item's path, the view itself serves as the page key,
 * and destroyItem removes it again. The adapter keeps the caller's list reference.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velderen.beans.BaseBean;
import com.velderen.beans.BlogAttachBean;
import com.velderen.beans.CloudBean;
import com.velderen.utils.PrefUtils;

import java.util.List;

/**
 * One page per picture, a blog attachment or a cloud picture, loaded from the resource server.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<BaseBean> pictures;

    public PhotoPreviewAdapter(Context context, List<BaseBean> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * Any item that is not a BlogAttachBean is cast to CloudBean, so the list must hold only these
     * two kinds; for a cloud item getFolName serves as the path.
     */
    private static String pathOf(BaseBean bean) {
        return bean instanceof BlogAttachBean ? ((BlogAttachBean) bean).getResourceUrl() : ((CloudBean) bean).getFolName();
    }

    @Override
    public int getCount() {
        // A null list shows no pages, so instantiateItem is never reached with it.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very view it added as the page's key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Plain concatenation: the address and the path must already meet with the right separator
        // between them.
        Glide.with(context).load(PrefUtils.getServerAddress() + pathOf(pictures.get(position))).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
