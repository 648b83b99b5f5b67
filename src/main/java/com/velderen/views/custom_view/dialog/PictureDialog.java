/*
 * Shows one picture full screen in a zoom-enabled PhotoView. showPicture starts an asynchronous
 * Glide bitmap load of a URL and shows the dialog right away. The view shows the launcher icon as
 * the placeholder, on a failed load, or when the URL is empty. Tapping the picture dismisses the
 * dialog.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;

public class PictureDialog extends Dialog implements View.OnClickListener {

    private Context context;
    PhotoView photoView;

    public PictureDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_picture);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both the window and the photo view are set to the full screen size, so the picture fills
        // the display.
        params.width = DensityUtils.getInstance().getScreenWidth();
        params.height = DensityUtils.getInstance().getScreenHeight();
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        photoView = (PhotoView) findViewById(R.id.dialog_picture_content);
        // The cast assumes the photo view's parent in dialog_picture is a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params1.height = DensityUtils.getInstance().getScreenHeight();
        params1.width = DensityUtils.getInstance().getScreenWidth();
        photoView.setLayoutParams(params1);
        // Turns on PhotoView's gesture zooming.
        photoView.enable();
        photoView.setOnClickListener(this);
    }

    /**
     * 通过网络地址显示图片
     */
    public void showPicture(String pictureUrl) {
        // Null or empty URLs skip Glide and show the launcher icon directly.
        if (!TextUtils.isEmpty(pictureUrl)) {
            // The load is asynchronous. The placeholder shows until onResourceReady swaps in the
            // bitmap, or until onLoadFailed puts back the icon.
            Glide.with(context).load(pictureUrl).asBitmap().placeholder(R.mipmap.ic_launcher).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    photoView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    photoView.setImageResource(R.mipmap.ic_launcher);
                }
            });
        } else {
            photoView.setImageResource(R.mipmap.ic_launcher);
        }
        // Called in both branches and before the load finishes, so the dialog appears at once.
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
