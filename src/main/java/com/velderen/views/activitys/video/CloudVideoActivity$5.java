/*
 * Cancel handler that dismisses the activity's share dialog, read from the field at click time.
 */
package com.velderen.views.activitys.video;

import android.view.View;

class CloudVideoActivity$5 implements View.OnClickListener {

	CloudVideoActivity$5 (CloudVideoActivity activity) {
		this.activity = activity;
	}

	final CloudVideoActivity activity;
	@Override
	public void onClick(View view) {
		this.activity.mShareDialog.dismiss();
	}
}
