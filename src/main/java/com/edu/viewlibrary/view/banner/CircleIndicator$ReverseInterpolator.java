package com.edu.viewlibrary.view.banner;

import android.view.animation.Interpolator;

//反转插值器
class CircleIndicator$ReverseInterpolator implements Interpolator {
   final CircleIndicator indicator;

   CircleIndicator$ReverseInterpolator(CircleIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public float getInterpolation(float input) {
      // Maps 0 to 1 and 1 to 0, so the animation plays backwards.
      return Math.abs(1.0F - input);
   }
}
