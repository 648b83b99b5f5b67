/*
 * Abstract presenter over SourcePublishModelImpl and SourcePublishView; publishInfo receives
 * everything to publish as one PublishInfoEntity.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.impl.SourcePublishModelImpl;
import com.velderen.mvp.views.SourcePublishView;

public abstract class SourcePublishPresenter extends BasicPresenter<SourcePublishModelImpl, SourcePublishView> {

    public abstract void publishInfo(PublishInfoEntity infoEntity);
}
