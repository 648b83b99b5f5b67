/*
 * Callbacks for a remote resource list that supports selecting all items, counting the selection,
 * removing courseware and switching edit mode.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;

public interface RemoteResView extends CommListView {

    void checkAllSource(boolean on);

    int getSelCount();

    /**
     * Reports removal of one item by its id and its list index.
     */
    void removeCoursewareResult(int id,int index);

    void removeCourseware();

    void isEnterEditMode(ListDeleteMode mode);
}
