/*
 * Abstract list presenter that only fixes the type arguments: CloudModelImpl, CloudView and
 * CloudBean items.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.impl.CloudModelImpl;
import com.velderen.mvp.views.CloudView;

public abstract class CloudPresenter extends CommListPresenter<CloudModelImpl, CloudView, CloudBean> {
}
