/*
 * Item-click listener that closes the soft keyboard of the given activity whenever any comment row
 * is tapped, whatever its position.
 */
package com.velderen.views.activitys.video;

import android.view.View;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.velderen.utils.KeyboardUtils;

class CloudVideoActivity$1 implements CommRecyclerAdapter.OnItemClickListener {

	CloudVideoActivity$1 (CloudVideoActivity activity) {
		this.activity = activity;
	}

	final CloudVideoActivity activity;
	@Override
	public void onItemClick(View view, int position) {
		KeyboardUtils.hideSoftInput(this.activity);
	}
}
