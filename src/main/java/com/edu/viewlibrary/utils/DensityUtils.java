package com.edu.viewlibrary.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.edu.viewlibrary.basic.BasicApplication;

/**
 * Unit conversions and the screen size of the application's display.
 */
public class DensityUtils {
	private static DensityUtils instance;
	private final Context context;

	private DensityUtils(Context context) {
		this.context = context;
	}

	public static synchronized DensityUtils getInstance() {
		if (instance == null) {
			instance = new DensityUtils(BasicApplication.getInstance());
		}
		return instance;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 0 when the system defines no status bar height. */
	public int getStatusBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** dp to px, rounded to the nearest pixel. */
	public static int dip2px(Context context, int dp) {
		return (int) (dp * getDensity(context) + 0.5f);
	}

	/** px to sp, rounded to the nearest whole sp. */
	public static int px2sp(Context context, float px) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (px / dm.scaledDensity + 0.5f);
	}

	/** The pixel size of a dimension resource. */
	public static int id2px(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	/** Width in px of text drawn at the given text size in px. */
	public static float calculateTextWidth(float textSize, String text) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return paint.measureText(text == null ? "" : text);
	}
}
