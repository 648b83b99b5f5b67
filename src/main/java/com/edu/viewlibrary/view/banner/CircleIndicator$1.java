package com.edu.viewlibrary.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

class CircleIndicator$1 implements ViewPager.OnPageChangeListener {
   final CircleIndicator indicator;
   /**
    * Starts true; while it is true, scrolling does not stop auto-play.
    */
   private boolean initialState;

   CircleIndicator$1(CircleIndicator indicator) {
      this.indicator = indicator;
      this.initialState = true;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if(!this.initialState) {
         indicator.stopAutoPlay();
      }

   }

   @Override
   public void onPageSelected(int position) {
      // No adapter or no pages: no dots exist to update.
      if(indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
         return;
      }

      //先把前后的Animator动画停止

      if(indicator.unselectAnimator.isRunning()) {
         indicator.unselectAnimator.end();
         indicator.unselectAnimator.cancel();
      }

      if(indicator.selectAnimator.isRunning()) {
         indicator.selectAnimator.end();
         indicator.selectAnimator.cancel();
      }

      // getChildAt returns null for an out-of-range index, so positions beyond the dot count are
      // skipped.
      if(indicator.lastPosition >= 0) {
         View currentIndicator = indicator.getChildAt(indicator.lastPosition);
         if(currentIndicator != null) {
            currentIndicator.setBackgroundResource(indicator.unselectedDrawableResId);
            indicator.unselectAnimator.setTarget(currentIndicator);
            indicator.unselectAnimator.start();
         }
      }

      View selectingIndicator = indicator.getChildAt(position);
      if(selectingIndicator != null) {
         selectingIndicator.setBackgroundResource(indicator.selectedDrawableResId);
         indicator.selectAnimator.setTarget(selectingIndicator);
         indicator.selectAnimator.start();
      }

      // Recorded after animating so the next selection unselects this dot.
      indicator.lastPosition = position;
      if(indicator.pageSelectListener != null) {
         indicator.pageSelectListener.onPageSelect(position);
      }

   }

   @Override
   public void onPageScrollStateChanged(int state) {
      // 0 is SCROLL_STATE_IDLE; auto-play is rescheduled each time paging settles.
      if(state == 0) {
         indicator.startAutoPlay();
      } else if(state == 1) {
         // 1 is SCROLL_STATE_DRAGGING; from now on scrolling stops auto-play.
         this.initialState = false;
      }

   }
}
