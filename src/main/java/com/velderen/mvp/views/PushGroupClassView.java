/*
 * View that receives an untyped data list and itself supplies the person, class and group IDs.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

public interface PushGroupClassView extends BasicView {

    void setData(List data);

    String getPersonID();

    String getClassID();

    String getGroupID();
}
