/*
 * Presenter for a course list screen. onCreate initialises the model chosen by MvpClass and
 * installs a handler that passes each model reply to the view by message code, then ends the
 * view's refresh after every message. playVideo remembers the chosen index, shows loading and
 * pauses the model's refreshing before selecting the item. cancelPalyVideo resumes that
 * refreshing, so the two calls bracket a playback attempt. Server time and search conditions are
 * fetched through the same model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.CourseMoelImpl;
import com.velderen.mvp.presenter.CoursePresenter;
import com.velderen.mvp.views.CourseView;

import java.util.List;

@MvpClass(mvpClass = CourseMoelImpl.class)
public class CoursePresenterImpl extends CoursePresenter {

    //点击播放的下标
    private int index = -1;

    @Override
    public boolean onCreate(final CourseView view) {
        // When the base onCreate rejects the view, the model is not initialised and no handler is
        // installed.
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // Replies that arrive after the model has been cleared are dropped, including the
                // refreshComplete call below.
                if (view == null || basicModel == null) {
                    return;
                }
                // Codes 1027, 1024 and 1041 all hand a list to setData, and any other code still
                // reaches refreshComplete.
                if (what == 1027) {
                    basicView.setData((List) message.obj);
                } else if (what == 1024) {
                    basicView.setData((List) message.obj);
                } else if (what == 1039) {//请求到服务器时间
                    basicView.timeResult((String) message.obj);
                } else if (what == 1041) {
                    basicView.setData((List) message.obj);
                } else if (what == 1056) {//搜索到条件
                    basicView.searchWay((ConditionBean) message.obj);
                }
                // Runs for matched and unmatched codes alike, so the view's refresh indicator ends
                // after every reply.
                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void playVideo(int index) {
        if (basicView == null || basicModel == null) {
            return;
        }
        this.index = index;
        basicView.showLoading();
        // Refreshing is stopped before the selection so reloads do not run during playback;
        // cancelPalyVideo starts it again.
        basicModel.stopRefreshing();
        basicModel.onSelect(index);
    }

    @Override
    public void cancelPalyVideo() {
        if (basicModel != null) {
            basicModel.startRefreshing();
        }
    }

    @Override
    public void reqServerTime() {
        // The reply comes back later as code 1039 and reaches the view through timeResult.
        basicModel.loadServerTime();
    }

    @Override
    public ConditionBean getCBOK() {
        // Returns null once the model has been cleared, so callers must handle a null condition.
        return basicModel == null ? null : basicModel.loadCondition();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }
}
