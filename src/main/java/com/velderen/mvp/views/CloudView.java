/*
 * Common list view of CloudBean items that adds no callbacks of its own.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.CloudBean;

public interface CloudView extends CommListView<CloudBean> {
}
