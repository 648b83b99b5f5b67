/*
 * Two-option switch with an indicator that slides under the selected label. leftSelected holds the
 * selection. A click on the other side flips it, fires the listener, re-marks which label is
 * activated and moves the indicator from previousOffset to targetOffset, with or without
 * animation. The indicator width comes from the label text size at inflation, and its left margin
 * from the first measured width; both stay fixed after that.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.utils.AnimUtils;

/**
 * 子导航 选择器
 *
 */
public class SubNavigationView extends RelativeLayout {
    /**
     * Static, so it is shared by every instance; it is used only in the margin formula.
     */
    private static int itemCount = 2;
    OnSubNavigationListener listener;
    boolean leftSelected = true;
    private TextView leftText;
    private TextView rightText;
    private boolean animate = true;
    ImageView indicatorView;
    /**
     * 0 means not yet computed; onMeasure sets it on the first pass.
     */
    int margin = 0;
    int indicatorWidth = 0;
    int previousOffset = 0;
    int targetOffset = 0;

    public SubNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    final void updateSelection() {
        leftText.setActivated(leftSelected);
        rightText.setActivated(!leftSelected);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sub_navigation, this);
        indicatorView = (ImageView) findViewById(R.id.tab_selected);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
        // Six times the left label's text size in pixels at inflation: 14px text gives 84px. Later
        // setTextFontSize calls do not change it.
        indicatorWidth = (int) (leftText.getTextSize() * 6.0f);
        bindListeners();
        // Marks the left label as activated at start, matching the default leftSelected of true.
        updateSelection();
    }

    private void bindListeners() {
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
    }

    public void setTexts(int left, int right) {
        leftText.setText(left);
        rightText.setText(right);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only while margin is 0. With a width of 400 and indicatorWidth 84, margin = (400 -
        // 84*2) / 4 = 58. If the result is 0, it is computed again on the next measure.
        if (margin == 0) {
            margin = (MeasureSpec.getSize(widthMeasureSpec) - indicatorWidth * itemCount) / 4;
            LayoutParams layoutParams = (LayoutParams) indicatorView.getLayoutParams();
            layoutParams.leftMargin = margin;
            layoutParams.width = indicatorWidth;
            indicatorView.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSubNavigationListener(OnSubNavigationListener listener) {
        this.listener = listener;
    }

    public void setRunAnimation(boolean run) {
        this.animate = run;
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no listener set, clicks do nothing at all, not even moving the indicator.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.left_text:
                        // A click on the side already selected returns early, leaving the state
                        // and the indicator unchanged.
                        if (!leftSelected) {
                            targetOffset = 0;
                            listener.onLeftListener();
                        }else{
                            return;
                        }
                        break;
                    case R.id.right_text:
                        if (leftSelected) {
                            // The right position shifts by one indicator width plus two margins:
                            // with the numbers above, 84 + 116 = 200.
                            targetOffset = indicatorWidth + margin * 2;
                            listener.onRightListener();
                        }else{
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // Only a click on the unselected side reaches this line, so a plain flip gives the
                // new selection.
                leftSelected = !leftSelected;
                updateSelection();
                if (animate) {
                    AnimUtils.translateX(indicatorView, previousOffset, targetOffset);
                } else {
                    indicatorView.setTranslationX(targetOffset);
                }
                // Kept as the starting point for the next move.
                previousOffset = targetOffset;
            }
        }
    };

    /**
     * 设置子导航字体大小
     *
     * @param size
     */
    public void setTextFontSize(int size) {
        // Sizes are in pixels; indicatorWidth and margin are not recomputed.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public interface OnSubNavigationListener {
        /**
         * 左侧选项点击回调
         */
        void onLeftListener();

        /**
         * 右侧选项点击回调
         */
        void onRightListener();
    }
}
