/*
 * Maps the checked radio id of the push radio group to PushActivity.objectType by writing the
 * activity's package-private field. Unmatched ids leave the value unchanged.
 */
package com.velderen.views.activitys.chat;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

class PushActivityCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final PushActivity activity;

  PushActivityCheckedListener(PushActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    switch (checkedId) {
      case 2131689751:
      activity.objectType = 1;
      break;
      case 2131689752:
      activity.objectType = 0;
      break;
      case 2131689753:
      activity.objectType = 2;
      break;
      default:
      break;
    }
  }
}
