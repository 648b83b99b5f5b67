/*
 * Layout listener that treats the shrink of the window's visible frame as the soft keyboard
 * height, and shows the activity's bottom input bar only while that height is non-zero.
 */
package com.velderen.views.activitys.video;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class CloudVideoActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {

	CloudVideoActivity$2 (CloudVideoActivity activity, View decorView) {
		this.activity = activity;
		this.decorView = decorView;
	}

	final CloudVideoActivity activity;
	final View decorView;
	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		this.decorView.getWindowVisibleDisplayFrame(rect);
		// The first bottom seen becomes the baseline, e.g. 1920; a later bottom of 1100 gives 820
		// and shows the bar, while a bottom of 1920 again gives 0 and hides it.
		if (this.activity.mScreenFreeHeight == 0) {
			this.activity.mScreenFreeHeight = rect.bottom;
		}
		int keyboardHeight = this.activity.mScreenFreeHeight - rect.bottom;
		if (this.activity.mKeyBoradHeight != keyboardHeight && this.activity.mEduVideoView != null) {
			if (Build.VERSION.SDK_INT <= 19) {
				;
			}
			this.activity.mKeyBoradHeight = keyboardHeight;
			if (keyboardHeight == 0) {
				this.activity.mBottomRoot.setVisibility(8);
			} else {
				this.activity.mBottomRoot.setVisibility(0);
			}

		}
	}
}
