/*
 * Abstract presenter over NativeResourceModelImpl and NativeResourceView; subclasses implement
 * uploadNativePic, which takes a path String.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.NativeResourceModelImpl;
import com.velderen.mvp.views.NativeResourceView;

public abstract class NativeResourcePresenter extends BasicPresenter<NativeResourceModelImpl, NativeResourceView> {

    public abstract void uploadNativePic(String path);
}
