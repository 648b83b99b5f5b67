/*
 * View that is told only whether publishing a source succeeded.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface SourcePublishView extends BasicView {

    void publishSourceState(boolean success);
}
