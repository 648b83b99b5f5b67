/*
 * Rating listener that rounds the star rating up to a whole comment score on the activity, e.g.
 * 2.5 stars store 3.
 */
package com.velderen.views.activitys.video;

import com.edu.viewlibrary.view.SimpleRatingBar;

class CloudVideoActivity$3 implements SimpleRatingBar.OnRatingBarChangeListener {

	CloudVideoActivity$3 (CloudVideoActivity activity) {
		this.activity = activity;
	}

	final CloudVideoActivity activity;
	@Override
	public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
		this.activity.mCommentScore = (int) Math.ceil((double) rating);
	}
}
