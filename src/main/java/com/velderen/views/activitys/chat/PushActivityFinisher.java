/*
 * Runnable that finishes the given PushActivity; it is posted with a delay after a successful
 * push.
 */
package com.velderen.views.activitys.chat;

class PushActivityFinisher implements Runnable {
  final PushActivity activity;

  PushActivityFinisher(PushActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finish();
  }
}
