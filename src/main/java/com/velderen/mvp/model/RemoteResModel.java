/*
 * Extends CommListModel with one search call that takes a keyword string.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;

public interface RemoteResModel extends CommListModel {

    void search(String keyword);
}
