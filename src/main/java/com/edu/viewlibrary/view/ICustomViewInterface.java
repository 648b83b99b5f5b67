package com.edu.viewlibrary.view;

import android.util.AttributeSet;

/**
 * Construction steps of a compound view: read the XML attributes, find the child views, then
 * apply the attributes to them.
 */
public interface ICustomViewInterface {
    void readAttributes(AttributeSet attrs);

    void initViews();

    void applyAttributes();
}
