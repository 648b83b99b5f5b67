package com.velderen.beans;

/**
 * A subtitle shown over the classroom video: text, colour, alpha, font size, how often and in which
 * orientation it scrolls, whether it moves and whether it stays on top.
 */
public class SubtitleParam {
    public int mColor;
    public int mAlpha;
    public String mText;
    public boolean isMove;
    public int mFontSize;
    public int mTimes;
    public int mOrient;
    public boolean isZOnTop;
}
