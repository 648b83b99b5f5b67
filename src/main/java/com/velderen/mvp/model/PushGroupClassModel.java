/*
 * Extends BasicModel with three loads, none of which takes an argument.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface PushGroupClassModel extends BasicModel {

    void loadClasses();

    void loadGroups();

    void loadPersons();
}
