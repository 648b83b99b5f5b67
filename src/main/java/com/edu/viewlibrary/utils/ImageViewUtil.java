package com.edu.viewlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images through Glide so large pictures are decoded to the view's size.
 */
public class ImageViewUtil {

	public static void loadImage(Context context, ImageView imageView, int resId) {
		Glide.with(context).load(resId).into(imageView);
	}

	/** Cancels a pending load and drops the picture. */
	public static void releaseImage(ImageView imageView) {
		Glide.clear(imageView);
		imageView.setImageDrawable(null);
	}
}
