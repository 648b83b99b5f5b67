/*
 * Static helpers for view animation and coloured text. The two animators drive a nineoldandroids
 * ObjectAnimator on a view property. The text helpers wrap the string in a SpannableStringBuilder,
 * colour one range with a ForegroundColorSpan and set the result on the TextView. That range lies
 * either between a colon and a unit mark, or is the first number, which the four public number
 * setters find through highlightNumber.
 */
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
        // Scales by screen density and rounds, so at density 2.0 a value of 10 gives 20; negative
        // inputs are returned unscaled, so -5 stays -5.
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
        // With only an end value the animator starts from the view's current rotation, and zero
        // duration makes it jump straight to the angle.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(v, "rotation", new float[] { angle });
        rotateAnimator.setDuration(0);
        rotateAnimator.start();
    }

    public static void highlightBeforeTimesMark(String text, int color, TextView tv) {
        // Colours from after the first colon up to the first 次, so "播放:12次" colours "12" (start 3,
        // length 2); the mark must follow the colon or the span end falls before its start.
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
        // Unlike the 次 variant this takes the last 分, so "时长:30分钟" colours "30" (start 3, end 5).
        int bLength = text.lastIndexOf("分") - bStart;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan bForegroundColorSpan =
                new ForegroundColorSpan(color);
        builder.setSpan(bForegroundColorSpan, bStart, bStart + bLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /** 评分: colours the score in text. */
    public static void setScoreText(String text, int color, TextView tv) {
        highlightNumber(text, color, tv);
    }

    /** 点赞/播放次数: colours the count in text. */
    public static void setLikeCountText(String text, int color, TextView tv) {
        highlightNumber(text, color, tv);
    }

    public static void setColorText(String text, int color, TextView tv) {
        highlightNumber(text, color, tv);
    }

    public static void setHighlightText(String text, int color, TextView tv) {
        highlightNumber(text, color, tv);
    }

    /**
     * Colours the first number (digits and dots) in text; text without a number is shown plain.
     */
    private static void highlightNumber(String text, int color, TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = 0;
        // Skips to the first digit, then extends over digits and dots, so "评分:4.5分" colours
        // indices 3 to 6, that is "4.5"; a dot before the first digit is not included.
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        if (end > start) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }
}
