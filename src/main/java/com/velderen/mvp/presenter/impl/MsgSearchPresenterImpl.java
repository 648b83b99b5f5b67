/*
 * Searches messages for a MsgSearchView: searchMsg passes the keyword to the model, and the
 * handler installed in onCreate hands the List carried by code 7 to the view's setContactlist.
 * onDestroy releases the model and clears it.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.MsgSearchModelImpl;
import com.velderen.mvp.presenter.MsgSearchPresenter;
import com.velderen.mvp.views.MsgSearchView;

import java.util.List;

@MvpClass(mvpClass = MsgSearchModelImpl.class)
public class MsgSearchPresenterImpl extends MsgSearchPresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if(basicModel!=null){
            basicModel.release();
        }
        // Cleared after release, so the model is not reused once the presenter is destroyed.
        this.basicModel=null;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean onCreate(MsgSearchView msgSearchView) {
        boolean isSucceed = super.onCreate(msgSearchView);
        if (isSucceed) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // The view given to onCreate is captured here; replies other than code 7 are
                    // ignored.
                    MsgSearchView view = msgSearchView;
                    if (view != null) {
                        if (msg_what == 7) {
                            List contactlist = (List) msg.obj;
                            view.setContactlist(contactlist);
                        }
                    }
                }
            });
        }
        return isSucceed;
    }

    @Override
    public void searchMsg(String keyword) {
        // Unguarded, so this is valid only between a successful onCreate and onDestroy.
        basicModel.searchMsg(keyword);
    }
}
