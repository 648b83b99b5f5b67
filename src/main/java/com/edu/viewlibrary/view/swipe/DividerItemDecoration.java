/*
 * Draws a divider drawable between the children of a RecyclerView, taking the drawable from the
 * theme's listDivider attribute. getItemOffsets reserves a gap after each item, below it when
 * vertical and to its right when horizontal, as wide as the drawable's intrinsic size. onDraw then
 * paints the drawable into those gaps by walking the attached children. The orientation set
 * through the constructor or setOrientation drives both methods, so the reserved space and the
 * painted area always follow the same axis.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
为 RecyclerView 的每个 ItemView 绘制分割线
getItemOffsets 为分割线留出位置,
onDraw 负责绘制分割线
*/
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute array, so index 0 of the TypedArray read in the constructor is the
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    //通过这个参数判断是水平还是垂直
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads the divider from the context's theme; the TypedArray is recycled only after
        // getDrawable, since the array cannot be read once recycled.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager's two constants pass; anything else throws, so onDraw and
        // getItemOffsets can treat every non-vertical value as horizontal.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //设置偏移
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // With a 2px-tall divider, each item gets a 2px bottom gap, which is exactly where
            // drawVertical paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());  //划线的是bottom
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /*
        绘制时候，首先算出 RecyclerView 左右的Padding，
        接着遍历每一个ItemView，设置在它底部的Rect位置，同时考虑底部设置了margin的情况，
        最后设置给divider，并调用其draw的方法，将其绘制到Canvas上。
        */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's content width inside its padding; with width 1080 and
        // 16px padding on each side it runs from x=16 to x=1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin places the divider in the offset gap rather than
            // over the child's margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            //设置边框的位置
            divider.setBounds(left, top, right, bottom);
            //绘制Item 下的边框
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Each horizontal-mode divider spans the parent's content height inside its top and bottom
        // padding.
        final int buttom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts after the right margin so the divider fills the gap reserved by
            // getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, buttom);
            divider.draw(c);
        }
    }
}
