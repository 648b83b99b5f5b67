/*
 * Handles taps and long presses on the picture grid. A tap on the last adapter position opens
 * CloudActivity for a result. A tap elsewhere plays the bean at that index through a course
 * helper, which is created on first use. A long press starts a drag.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.utils.OnRecyclerItemClickListener;

class TeacherBlogPublishActivity$1 extends OnRecyclerItemClickListener {
  final TeacherBlogPublishActivity activity;

  TeacherBlogPublishActivity$1(TeacherBlogPublishActivity activity, RecyclerView recyclerView) {
    super(recyclerView);
    this.activity = activity;
  }

  @Override
  public void onItemClick(RecyclerView.ViewHolder vh) {
        // The last adapter position opens the picker instead of indexing mBeans.
        if (vh.getAdapterPosition() == activity.mPictureAdapter.getItemCount() - 1) {
          Intent cloudIntent = new Intent(activity, CloudActivity.class);
          activity.startActivityForResult(cloudIntent, TeacherBlogPublishActivity.REQUEST_ACTION);
        } else {
          //播放
          if (activity.mCourseHelper == null) {
            activity.mCourseHelper = new CheckCourseHelper(activity);
          }
          activity.mCourseHelper.onPlayCourseListener(activity.mBeans.get(vh.getAdapterPosition()));
        }
  }

  @Override
  public void onItemLongClick(RecyclerView.ViewHolder vh) {
    // The item at position mBeans.size() is skipped, so it can never be dragged.
    if (vh.getLayoutPosition() != activity.mBeans.size()) {
      activity.itemTouchHelper.startDrag(vh);
    }
  }
}
