/*
 * Holds the look of one menu button: background, text, text colour, text size in sp and layout
 * size. Each setter returns the item so calls chain, and SwipeMenuLayout reads the values when it
 * builds the button.
 */
package com.edu.viewlibrary.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * One button of a swipe menu. Width and height are pixels; -1 fills the row.
 */
public class SwipeMenuItem {
    /**
     * Used only to load the background drawable.
     */
    private final Context context;
    private Drawable background;
    private String text;
    private int textColor = 0xffffffff;
    private int textSize = 16;
    /**
     * Width defaults to wrapping the text and height to filling the row; both become the button's
     * LinearLayout params.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        // Resource id 0 clears the background; otherwise the drawable is loaded now, not at draw
        // time.
        this.background = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * In sp.
     */
    public SwipeMenuItem setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
