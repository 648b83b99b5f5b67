/*
 * Restyles the activity's bottom bar and shows or hides it as the grid's drag callback reports
 * changes. While isOpen is true the bar shows a delete icon, a red background and the delete text.
 * Otherwise it goes back to the add icon, the green background and the add text.
 */
package com.velderen.views.activitys.course;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.velderen.R;
import com.velderen.views.utils.MyCallBack;

class TeacherBlogPublishActivity$2 implements MyCallBack.DragListener {
  final TeacherBlogPublishActivity activity;

  TeacherBlogPublishActivity$2(TeacherBlogPublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDragStateChanged(boolean isOpen) {
    if (isOpen) {
      Drawable top = activity.getResources().getDrawable(R.drawable.tvb_course_delete);
      // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are taken
      // from its minimum size.
      top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight()); //设置边界
      activity.textBottom.setCompoundDrawables(null, top, null, null);//画在上边
      activity.textBottom.setBackgroundResource(R.color.red);
      activity.textBottom.setText(activity.getResources().getString(R.string.text_deletecourseinfo));
    } else {
      Drawable top = activity.getResources().getDrawable(R.drawable.tvb_course_add);
      top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight()); //设置边界
      activity.textBottom.setCompoundDrawables(null, top, null, null);
      activity.textBottom.setText(activity.getResources().getString(R.string.text_addcourse));
      activity.textBottom.setBackgroundResource(R.color.greenNomal);
    }
  }

  @Override
  public void onBottomVisibilityChanged(boolean visibility) {
    // GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
    if (visibility) {
      activity.bottomLayout.setVisibility(View.VISIBLE);
    } else {
      activity.bottomLayout.setVisibility(View.GONE);
    }
  }
}
