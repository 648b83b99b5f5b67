/*
 * Binds LoadingDialog's two annotated fields to views found by id in the given source, and unbind
 * clears those fields again.
 */
package com.velderen.views.custom_view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velderen.R;

public class LoadingDialog$$ViewBinder<T extends LoadingDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the source, so the loading layout must
        // contain both views.
        view = finder.findRequiredView(source, R.id.common_loading_img, "field 'mLoadingImg'");
        target.mLoadingImg = (ImageView) finder.castView(view, R.id.common_loading_img, "field 'mLoadingImg'");
        view = finder.findRequiredView(source, R.id.common_loading_text, "field 'mLoadingText'");
        target.mLoadingText = (TextView) finder.castView(view, R.id.common_loading_text, "field 'mLoadingText'");
    }

    @Override
    public void unbind(T target) {
        // Clears the references so the target no longer holds onto the views.
        target.mLoadingImg = null;
        target.mLoadingText = null;
    }
}
