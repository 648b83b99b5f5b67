package com.edu.viewlibrary.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Paints the status bar: from API 21 through the window, on API 19 with a coloured view of the
 * status bar's height laid over the translucent bar.
 */
public class StatusBarCompat {

	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(color);
		} else if (Build.VERSION.SDK_INT >= 19) {
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			View bar = decor.findViewWithTag(StatusBarCompat.class);
			if (bar == null) {
				int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
				int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
				bar = new View(activity);
				bar.setTag(StatusBarCompat.class);
				decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			}
			bar.setBackgroundColor(color);
		}
	}
}
