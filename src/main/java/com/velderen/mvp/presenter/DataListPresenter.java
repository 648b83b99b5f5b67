/*
 * Abstract list presenter over DataListModelImpl and DataListView with BaseBean items. Each of its
 * four void operations takes an int index alongside any IDs.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.DataListModelImpl;
import com.velderen.mvp.views.DataListView;

public abstract class DataListPresenter extends CommListPresenter<DataListModelImpl, DataListView, BaseBean> {

    public abstract void cancelConcern(String userId, int index);

    public abstract void deleteShare(String dynamicId, String shareId, int index);

    /**
     * Here the index is the middle argument, not the last as in cancelConcern and deleteShare.
     */
    public abstract void cancelCollect(String collectId, int index, int schoolId);

    public abstract void deletePublish(int index);
}
