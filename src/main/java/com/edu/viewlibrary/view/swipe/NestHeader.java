/*
 * Header for pull-to-refresh with an arrow, a spinner and a hint string that is painted by hand in
 * dispatchDraw rather than through the layout's TextView. setState maps state codes to arrow and
 * spinner visibility and flips the arrow with 180-degree rotations when moving between pull (0)
 * and release (1). It also picks the hint string, which dispatchDraw draws after the children. The
 * arrow drawable comes from the pullDrawable attribute, with pull_style as the fallback style, and
 * onPull does nothing.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.R;

public class NestHeader extends RelativeLayout implements AbsRefreshLayout.LoaderDecor {

    /**
     * Takes its size from the layout's hint TextView but is always black and centered on its x
     * coordinate.
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * Holds the previous state; setState compares against it before overwriting it at the end.
     */
    private int state = 0;
    private ImageView arrowImage;
    private String hintText;
    private ImageView progressBar;
    private Animation rotateUp;
    private Animation rotateDown;
    private Animation loadingAnimation;
    /**
     * Used as 0 to -180 for rotateUp and -180 to 0 for rotateDown.
     */
    private final int rotationDegrees = 180;

    public NestHeader(Context context) {
        this(context, null);
    }

    public NestHeader(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public NestHeader(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr, defStyleAttr);
    }


    private void init(Context context, AttributeSet attr, int defStyleAttr) {
        inflate(context, R.layout.pull_header, this);
        // In the layout editor, init stops after inflating, so the paint, animations and hint are
        // never set up; dispatchDraw returns early in edit mode for the same reason.
        if (isInEditMode()) {
            return;
        }

        // Computes 15 divided by density, rounded; density 3.0 gives (int) 5.5 = 5px of top and
        // bottom padding.
        int padding = (int) (15 / context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);

        // Index 0 of this array is pullDrawable, resolved from the XML, then defStyleAttr, then
        // pull_style.
        TypedArray typedArray = context.obtainStyledAttributes(attr, new int[]{R.attr.pullDrawable}, defStyleAttr,
                R.style.pull_style);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();

        hintText = getResources().getString(R.string.loader_pull_load);

        arrowImage = (ImageView) findViewById(R.id.header_arrow);
        TextView hintTextView = (TextView) findViewById(R.id.header_hint);
        progressBar = (ImageView) findViewById(R.id.header_progressbar);

        arrowImage.setImageDrawable(drawable);

        textPaint.setTextSize(hintTextView.getTextSize());
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        // Up to 1000 restarts keep the spinner turning through a long refresh; fillAfter holds the
        // last frame.
        loadingAnimation.setRepeatCount(1000);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        // Both rotations pivot on the arrow's center and last 180ms; fillAfter keeps the arrow in
        // its end pose, so it stays flipped while state 1 holds.
        rotateUp = new RotateAnimation(0, -rotationDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180L);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-rotationDegrees, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180L);
        rotateDown.setFillAfter(true);

    }

    @Override
    public void onPull(int delta) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (state == 2) {
        }
        // Children are drawn first so the hint text is painted on top of them.
        super.dispatchDraw(canvas);

        if (isInEditMode()) {
            return;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Centers the font box vertically: with height 120, top -28 and bottom 7, fontHeight is 35
        // and yPos is 120 - 85/2 - 7 = 70.5.
        float yPos = getHeight() - (getHeight() - fontHeight) / 2 - fontMetrics.bottom;
        // With center alignment the text is centered on half the width plus the arrow's width,
        // which shifts it right of center.
        canvas.drawText(hintText, getWidth() / 2 + arrowImage.getMeasuredWidth(), yPos, textPaint);
    }

    // 状态: 0 下拉, 1 松开刷新, 2 刷新中, 5 刷新完成
    @Override
    public void setState(int state) {
        if (state == this.state) {
            return;
        }

        // Visibility is settled first: the spinner shows only in 2, both are hidden in 5, and the
        // arrow shows for every other code.
        if (state == 2) {  // 显示进度
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startAnimation(loadingAnimation);
        } else if (state == 5) { // 隐藏箭头和进度
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressBar.clearAnimation();
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.clearAnimation();
        }

        switch (state) {
            case 0:
                // Going back from release flips the arrow down again; coming from refreshing only
                // drops the leftover transform.
                if (this.state == 1) {
                    arrowImage.startAnimation(rotateDown);
                } else if (this.state == 2) {
                    arrowImage.clearAnimation();
                }

                hintText = getResources().getString(R.string.loader_pull_load);
                break;
            case 1:
                // Entering release flips the arrow up and switches the hint to the ready text.
                if (this.state != 1) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUp);

                    hintText = getResources().getString(R.string.loader_pull_ready);
                }
                break;
            case 2:
                hintText = getResources().getString(R.string.loader_loading);
                break;

            case 5:
                hintText = getResources().getString(R.string.loader_success);
                break;

            default:
                break;
        }
        // Stored last so the switch above can read the old value.
        this.state = state;
    }

}
