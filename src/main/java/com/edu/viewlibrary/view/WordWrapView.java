/*
 * A ViewGroup that lays tag TextViews left to right and starts a new row when the next tag would
 * pass the right edge. addTag creates each styled TextView and routes its clicks to the single
 * listener set with setOnClickListener. onMeasure pads and measures every child and adds up the
 * rows into a height. onLayout repeats the same row walk to place the children, and both use 30 px
 * gaps.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

/**
 * 自动换行控件
 */
public class WordWrapView extends ViewGroup implements View.OnClickListener {

    private OnClickListener clickListener;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(CharSequence tag) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(getContext(), R.dimen.common_caption_size));
        textView.setText(tag);
        // Every tag's click goes through onClick, so the listener set on this group receives the
        // clicked TextView itself.
        textView.setOnClickListener(this);
        textView.setBackgroundResource(R.drawable.selector_tag);
        super.addView(textView);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Stored for the tags only; it is not registered on the group itself.
        this.clickListener = clickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();

        int lines = 1; // 当前所在的行数
        int mTotalLength = 0; // 子控件排列到目前为止的长度
        final int parentLeft = 0;
        final int parentRight = r - l;

        for (int i = 0; i < childrenCount; i++) {
            // Children are cast to TextView, so only views added through addTag are expected here.
            TextView v = (TextView) getChildAt(i);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            final int verticalSpacing = 30;
            final int horizontalSpacing = 30;

            mTotalLength += (childWidth + horizontalSpacing);

            // Trace with 100 px tags in a 250 px wide group: the first tag gives a total of 130
            // and stays on row 1. The second brings the total to 260 > 250, so the total restarts
            // at 100 and that tag goes to row 2 at x 0 to 100.
            if (mTotalLength > parentRight) {
                mTotalLength = parentLeft + childWidth; // 从下一行开始，总长度从0开始重新计算
                lines++;
            }

            // Row n's bottom edge is n * (height + 30), so even row 1 starts 30 px below the top:
            // a 40 px child gets top 30 and bottom 70.
            int yPos = (childHeight + verticalSpacing) * lines; // 要放置的位置在y轴上的坐标

            // The first child's total already includes a trailing spacing, so that spacing is
            // subtracted to start the child at x 0.
            if (i == 0) {
                v.layout(mTotalLength - childWidth - horizontalSpacing, yPos - childHeight, mTotalLength - horizontalSpacing, yPos);
            } else {
                v.layout(mTotalLength - childWidth, yPos - childHeight, mTotalLength, yPos);
            }

        }
    }

    /**
     * 测量自己的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        final int horizontalSpacing = 30;
        final int verticalSpacing = 30;

        int childrenCount = getChildCount();
        int lineWidth = 0;
        int lines = 1;

        for (int i = 0; i < childrenCount; i++) {
            View v = getChildAt(i);
            // Padding is set before measuring so it counts in the measured size used here and in
            // onLayout.
            v.setPadding(40, 10, 40, 10);

            // A spec of 0 is UNSPECIFIED, so each tag measures to its own text width and this
            // group never limits it.
            v.measure(0, 0);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();

            lineWidth += childWidth + horizontalSpacing;

            if (lineWidth > width) {
                lineWidth = 0 + childWidth;
                lines++;
            }
            // Height is the row count times the last measured child's height plus spacing; with no
            // children it stays 0.
            height = lines * (childHeight + verticalSpacing);
        }

        setMeasuredDimension(width, height);
    }
}
