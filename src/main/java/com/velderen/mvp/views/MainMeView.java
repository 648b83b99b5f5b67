/*
 * Callbacks for the "me" screen, which also observes account changes, reporting the status of a
 * zone feature. ModuleItem holds one row of that screen's module list.
 */
package com.velderen.mvp.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.views.activitys.account.AccountManager.AccountObserver;

public interface MainMeView extends BasicView,AccountObserver{

    void qZoneStatuResult(int qZoneObj);

    void checkQzoneStatuResult(int res);

    void applyQzoneStatuResult(int statu);

    /**
     * Icon, title and selected flag are set only through setters; no constructor takes them.
     */
    class ModuleItem {

        /**
         * Must be a drawable resource id.
         */
        @DrawableRes
        private int iconRes;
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
}
