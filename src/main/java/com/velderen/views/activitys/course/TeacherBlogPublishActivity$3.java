/*
 * Delayed task that reports RESULT_OK with an empty intent to the caller and then closes the
 * activity.
 */
package com.velderen.views.activitys.course;

import android.app.Activity;
import android.content.Intent;

class TeacherBlogPublishActivity$3 implements Runnable {
  final TeacherBlogPublishActivity activity;

  TeacherBlogPublishActivity$3(TeacherBlogPublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent();
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
