/*
 * Adds nothing to BasicModel; it only gives this model its own type.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface InformPublishModel extends BasicModel {
}
