/*
 * Submits a publish form through SourcePublishModelImpl and reports the outcome to the view as a
 * boolean. onCreate initializes the model and installs a handler that maps message 49 to true and
 * message 50 to false. publishInfo hands the entity to the model's savePublish. After onDestroy
 * clears the view and releases the model, publishInfo does nothing and late messages are ignored.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.impl.SourcePublishModelImpl;
import com.velderen.mvp.presenter.SourcePublishPresenter;
import com.velderen.mvp.views.SourcePublishView;

@MvpClass(mvpClass = SourcePublishModelImpl.class)
public class SourcePublishPresenterImpl extends SourcePublishPresenter {

    @Override
    public boolean onCreate(SourcePublishView view) {
        boolean result=super.onCreate(view);
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                if(basicView==null){
                    return;
                }
                if(what==49){
                    basicView.publishSourceState(true);
                }
                else if(what==50){
                    basicView.publishSourceState(false);
                }
            }
        });
        return true;
    }

    @Override
    public void publishInfo(PublishInfoEntity infoEntity) {
        if(basicModel==null){
            return;
        }
        // Nothing is returned here; the outcome reaches the view later as message 49 or 50.
        basicModel.savePublish(infoEntity);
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
        // The view is cleared before the model is released, so any message handled afterwards
        // finds basicView null and is dropped.
        basicView=null;
        if(basicModel!=null){
            basicModel.release();
            basicModel=null;
        }
    }

    @Override
    public void onStart() {

    }
}
