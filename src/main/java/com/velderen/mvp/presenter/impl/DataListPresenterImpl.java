/*
 * Presenter for a paged personal data list with follow, collect, share and publish actions.
 * onCreate installs a handler that reloads the list from the model for codes 772, 1029 and 1027.
 * It passes action results, with their two integer arguments, to the view for 779, 1035 and 1034,
 * and refreshes the adapter for 34; every reply ends with refreshComplete. Each action method
 * forwards its arguments to a model request whose reply comes back through that handler. onDestroy
 * releases the model and clears both references.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.DataListModelImpl;
import com.velderen.mvp.presenter.DataListPresenter;
import com.velderen.mvp.views.DataListView;

@MvpClass(mvpClass = DataListModelImpl.class)
public class DataListPresenterImpl extends DataListPresenter {

    @Override
    public boolean onCreate(final DataListView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // Drops replies after onDestroy has cleared the model.
                if (view == null || basicModel == null) {
                    return;
                }
                if (what == 772) {
                    // The list is read back from the model through a cast to DataListModelImpl
                    // instead of from message.obj.
                    basicView.setData(((DataListModelImpl) basicModel).getData());
                } else if (what == 779) {
                    // argu1 and argu2 pass through unchanged; the model decides what they hold.
                    view.unconcernResult(message.argu1, message.argu2);
                } else if (what == 1029) {
                    basicView.setData(((DataListModelImpl) basicModel).getData());
                } else if (what == 1035) {
                    view.deleteShareResult(message.argu1, message.argu2);
                } else if (what == 1027) {
                    basicView.setData(((DataListModelImpl) basicModel).getData());
                } else if (what == 1034) {
                    view.uncollectResult(message.argu1, message.argu2);
                } else if (what == 34) {
                    view.refreshAdapter();
                }
                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void deletePublish(int index) {
        // Deleting a publish item goes to onIndexChanged with the item index.
        basicModel.onIndexChanged(index);
    }

    @Override
    public void cancelConcern(String userId, int index) {
        // Unfollowing goes to reqItemAction; its result returns as code 779.
        basicModel.reqItemAction(userId, index);
    }

    @Override
    public void cancelCollect(String collectId, int index, int schoolId) {
        // Uncollecting goes to reqPagedData with the collect id, list index and school id; its
        // result returns as code 1034.
        basicModel.reqPagedData(collectId, index, schoolId);
    }

    @Override
    public void deleteShare(String dynamicId, String shareId, int index) {
        // Deleting a share goes to reqStatusUpdate; its result returns as code 1035.
        basicModel.reqStatusUpdate(dynamicId, shareId, index);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        basicView = null;
        // Nulling the model after release means a second onDestroy does not release it again, and
        // late replies stop at the handler's null check.
        if (basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }
}
