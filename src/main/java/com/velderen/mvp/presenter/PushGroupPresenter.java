/*
 * Abstract presenter over PushGroupModelImpl and PushGroupView with a single pushResource
 * operation.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.PushGroupModelImpl;
import com.velderen.mvp.views.PushGroupView;

public abstract class PushGroupPresenter extends BasicPresenter<PushGroupModelImpl, PushGroupView> {

    /**
     * toUserId and to_userType are adjacent Strings, so swapping them goes unnoticed by the
     * compiler.
     */
    public abstract void pushResource(String resID, int resType, String toUserId, String to_userType, int messageType);
}
