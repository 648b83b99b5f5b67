/*
 * Adds nothing to CommListModel; it only gives this list model its own type.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;

public interface ClassInfoModel extends CommListModel {
}
