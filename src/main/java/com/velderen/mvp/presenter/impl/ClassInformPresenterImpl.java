/*
 * Shows a class notice list. The handler installed in onCreate puts a type-2306 list into the view
 * and ends the view's refresh after every message. publishNotice hands control to the view's
 * right-icon action, and onItemClick turns a list position into the model's message before giving
 * it to the view.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.ClassInformModelImpl;
import com.velderen.mvp.presenter.ClassInformPresenter;
import com.velderen.mvp.views.PublishInfoView;

import java.util.List;

@MvpClass(mvpClass = ClassInformModelImpl.class)
public class ClassInformPresenterImpl extends ClassInformPresenter {

    @Override
    public boolean onCreate(final PublishInfoView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                // obj is cast to a raw List and handed to setData unchanged.
                if (type == 2306) {
                    ((PublishInfoView) ClassInformPresenterImpl.this.basicView).setData((List) msg.obj);
                }
                ((PublishInfoView) ClassInformPresenterImpl.this.basicView).refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void publishNotice() {
        this.basicView.rightIconClick();
    }

    /**
     * The view gets the model's message at that position, not the index itself.
     */
    @Override
    public void onItemClick(int position) {
        ((PublishInfoView) this.basicView).onItemClick(this.basicModel.getMessageAt(position));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }
}
