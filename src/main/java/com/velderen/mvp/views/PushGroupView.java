/*
 * View that receives only the result code of pushing a resource.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface PushGroupView extends BasicView {

    void pushResourceResult(int code);
}
