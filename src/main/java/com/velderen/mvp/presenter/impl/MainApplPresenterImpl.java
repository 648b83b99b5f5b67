/*
 * Presenter for the main application screen. onCreate initialises the model and installs a handler
 * that passes the object in each result message to the matching view callback: action 1542 and
 * 1543 as RoomForeshowBean, and 258 as String. The request methods only start model loads, so
 * results arrive later through that handler. The lifecycle callbacks do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.mvp.model.impl.MainApplModelImpl;
import com.velderen.mvp.presenter.MainApplPresenter;
import com.velderen.mvp.views.MainApplView;

@MvpClass(mvpClass = MainApplModelImpl.class)
public class MainApplPresenterImpl extends MainApplPresenter{

    @Override
    public boolean onCreate(final MainApplView basicView) {
        if (!super.onCreate(basicView)){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int action, BasicHandler.ModelMessage msg) {
                // basicView here is the captured onCreate parameter, not a field, so this check
                // stays true for the handler's lifetime; any other action is dropped.
                if (basicView !=null) {
                    if (action == 1542) {
                        // msg.obj is cast without a check, so an object of another type throws
                        // ClassCastException.
                        basicView.liveForeshowResult((RoomForeshowBean) msg.obj);
                    }else if (action == 1543) {
                        basicView.interForeshowResult((RoomForeshowBean) msg.obj);
                    }else if (action == 258) {
                        basicView.cloudCountResult((String) msg.obj);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void reqForeshowLive() {
        // Each request is skipped when the model is null.
        if (basicModel != null) {
            basicModel.loadForeshow();
        }
    }

    @Override
    public void reqForeshowInter() {
        if (basicModel != null) {
            basicModel.loadForeshowByUser();
        }
    }

    @Override
    public void reqCloudCount() {
        if (basicModel != null) {
            basicModel.loadCloudCount();
        }
    }

    @Override
    public int getUserType() {
        // 0 is returned when there is no model.
        return basicModel == null ? 0 :basicModel.getUserType();
    }
}
