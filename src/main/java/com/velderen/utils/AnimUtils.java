package com.velderen.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.utils.ResUtils;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtils {
    public static int dipToPixels(Context context, int dip) {
        final float d = context.getResources().getDisplayMetrics().density;
        int px = Math.round(dip * d);
        return dip >= 0 ? px : dip;
    }

    /**
     * 水平平移动画
     */
    public static void translateX(View v, float startVal, float endVal) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(v, "translationX", new float[] { startVal, endVal });
        translateAnimator.setDuration(ResUtils.getInteger(2131492867));
        translateAnimator.start();
    }

    public static void rotate(View v, int angle) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(v, "rotation", new float[] { angle });
        rotateAnimator.setDuration(0);
        rotateAnimator.start();
    }

    public static void highlightBeforeTimesMark(String text, int color, TextView tv) {
        int bStart = text.indexOf(":") + 1;
        int bLength = text.indexOf("次") - bStart;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan bForegroundColorSpan =
                new ForegroundColorSpan(color);
        builder.setSpan(bForegroundColorSpan, bStart, bStart + bLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    public static void highlightBeforeMinuteMark(String text, int color, TextView tv) {
        int bStart = text.indexOf(":") + 1;
        int bLength = text.lastIndexOf("分") - bStart;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan bForegroundColorSpan =
                new ForegroundColorSpan(color);
        builder.setSpan(bForegroundColorSpan, bStart, bStart + bLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }
}
