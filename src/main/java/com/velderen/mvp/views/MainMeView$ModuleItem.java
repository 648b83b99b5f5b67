package com.velderen.mvp.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * Holds the icon resource, title and selected flag for one module entry.
 */
public class MainMeView$ModuleItem {

    @DrawableRes
    private int iconRes;
    /**
     * Stays null until setTitle is called, so getTitle can return null despite the annotation.
     */
    @NonNull
    private String title;
    private boolean selected;

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setIconRes(@DrawableRes int res)
    {
        this.iconRes = res;
    }
    public void setTitle(@NonNull String s)
    {
        this.title = s;
    }

    public void setSelected(boolean select)
    {
        this.selected = select;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }
}
