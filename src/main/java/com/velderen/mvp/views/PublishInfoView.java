/*
 * Generic list view that adds a right-icon click and a typed item click.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;

public interface PublishInfoView<T> extends CommListView<T> {

    void rightIconClick();

    void onItemClick(T bean);
}
