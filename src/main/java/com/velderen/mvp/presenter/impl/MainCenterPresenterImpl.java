/*
 * Presenter for the main center screen. It adds the connectivity action to the intent filter the
 * base class passes to addAction. onCreate initialises the model, starts a version check and a
 * knowledge load, registers the broadcast receiver, then installs the result handler. The handler
 * calls refreshComplete for every message before sending action 1037, 1036, 256 or 257 to its view
 * callback. onDestroy unregisters the receiver.
 */
package com.velderen.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.RecordBean;
import com.velderen.mvp.model.impl.MainCenterModelImpl;
import com.velderen.mvp.presenter.MainCenterPresenter;
import com.velderen.mvp.views.MainCenterView;

import java.util.List;

@MvpClass(mvpClass = MainCenterModelImpl.class)
public class MainCenterPresenterImpl extends MainCenterPresenter{
    private boolean fristLoad = true;
    private MainCenterView view;

    /**
     * The filter passed in is extended and returned as the same object.
     */
    @Override
    protected IntentFilter addAction(IntentFilter filter) {
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    @Override
    public boolean onCreate(final MainCenterView basicView) {
        if (!super.onCreate(basicView)){
            //初始化失败
            return false;
        }
        // A separate reference to the view is kept from onCreate.
        view = basicView;

        basicModel.init();
        //检查版本更新
        basicModel.checkVersion();
        //初始化知识点数据
        initCBOK();
        //初始化广播
        initBC();

        // The handler is installed only after the version check and the knowledge load have been
        // requested.
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int action, BasicHandler.ModelMessage msg) {
                if (basicView !=null) {
                    // This runs for every action, including ones not matched below.
                    basicView.refreshComplete();
                    if (action == 1037) {
                        //推荐课程
                        basicView.recommendListResult((RecommendBean) msg.obj);
                    }else if (action == 1036) {
                        //轮播图
                        basicView.bannerListResult((List) msg.obj);
                    }else if (action == 256) {
                        //检查更新
                        basicView.checkVersion(((RecordBean) msg.obj).getCode(),((RecordBean) msg.obj).getContent());
                    }else if (action == 257) {
                        //下载更新
                        basicView.hideWaitingDialog();
                        // The waiting dialog opened by downApp closes here, when action 257
                        // delivers its String result.
                        basicView.downloadResult((String) msg.obj);
                    }
                }
            }
        });
        return true;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        //接收到网络变化的消息
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && !this.fristLoad) {
        }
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
        // Unregisters the receiver that initBC registered in onCreate.
        logoutBCReceiver();
    }

    @Override
    public boolean initBC() {
        initBCReceiver();
        return true;
    }

    @Override
    public void initCBOK() {
        // Skipped when there is no model; the knowledge result is read later through getCBOK.
        if (basicModel != null) {
            basicModel.loadKnowledge();
        }
    }

    @Override
    public ConditionBean getCBOK() {
        // null when there is no model.
        return basicModel == null ? null :basicModel.getCondition();
    }

    @Override
    public void bannerCoursewareList() {
        if (basicModel != null) {
            basicModel.loadBanner("1");
        }
    }

    @Override
    public void recommendCoursewareList() {
        if (basicModel != null) {
            basicModel.loadRecommend("0");
        }
    }

    @Override
    public void downApp() {
        // The dialog stays open until the handler receives action 257.
        basicView.showWaitingDialog();
        basicModel.downloadApk();
    }

}
