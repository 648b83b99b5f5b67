package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * List view whose footer (the "load more" row) can be hidden while the list refreshes.
 */
public interface CommonListView<T> extends BasicView {

    void setDismissFootView(boolean dismiss);
}
