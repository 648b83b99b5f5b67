/*
 * Upload callbacks; when the upload cannot start, uploadPicResult receives a null path and code
 * -1.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface NativeResourceView extends BasicView {

    void uploadPicResult(String path, int code);

    void uploadResId(String resId);
}
