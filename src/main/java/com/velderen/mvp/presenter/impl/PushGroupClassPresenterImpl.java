/*
 * Loads class, group and person lists for a PushGroupClassView. Each req method asks the model to
 * load one list, and the handler installed in onCreate passes the List carried by code 2050, 786
 * or 802 to the view's setData. The view is read from basicView and cast, so the base class must
 * hold a PushGroupClassView.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PushGroupClassModelImpl;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.views.PushGroupClassView;

import java.util.List;

@MvpClass(mvpClass = PushGroupClassModelImpl.class)
public class PushGroupClassPresenterImpl extends PushGroupClassPresenter {

    @Override
    public boolean onCreate(PushGroupClassView pushGroupClassView) {
        boolean isInit = super.onCreate(pushGroupClassView);
        if (isInit) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // All three codes take the same path, so setData alone cannot tell which list
                    // arrived. Other codes are ignored.
                    if (msg_what == 2050) {
                        ((PushGroupClassView) basicView).setData((List) msg.obj);
                    } else if (msg_what == 786) {
                        ((PushGroupClassView) basicView).setData((List) msg.obj);
                    } else if (msg_what == 802) {
                        ((PushGroupClassView) basicView).setData((List) msg.obj);
                    }
                }
            });
        }
        return isInit;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void reqClassList() {
        // No null check on basicModel; call this only after onCreate returned true.
        basicModel.loadClasses();
    }

    @Override
    public void reqGroupList() {
        basicModel.loadGroups();

    }

    @Override
    public void reqPersonList() {
        basicModel.loadPersons();
    }
}
