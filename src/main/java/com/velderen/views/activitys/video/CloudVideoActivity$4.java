/*
 * Positive-button handler for the cache confirmation dialog: it asks the activity's presenter to
 * cache the current courseware and toasts success or failure from the returned boolean.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import com.velderen.R;
import com.velderen.mvp.presenter.CourCommentPresenter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

class CloudVideoActivity$4 implements View.OnClickListener {

	CloudVideoActivity$4 (CloudVideoActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final CloudVideoActivity activity;
	final ConfirmDialog dialog;
	@Override
	public void onClick(View view) {
		if (((CourCommentPresenter) this.activity.getPresenter())
				.cacheCour(this.activity.mCoursewarePojo)) {
			this.activity.toast(R.string.course_sucess_cache);
		} else {
			this.activity.toast(R.string.course_error_cache);

		}
		// The dialog closes whichever way caching went.
		this.dialog.cancel();
	}
}
