/*
 * Connects a remote resource list view to the model named in the MvpClass annotation. onCreate
 * must run first: it initializes the model and installs a handler that turns model messages into
 * view calls. One message delivers a loaded list and ends the refresh, and another delivers a
 * removal result. removeResByPosition only forwards an id to the model, and its outcome comes back
 * later through that handler rather than as a return value.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.RemoteResModelImpl;
import com.velderen.mvp.presenter.RemoteResPresenter;
import com.velderen.mvp.views.RemoteResView;

import java.util.List;

@MvpClass(mvpClass = RemoteResModelImpl.class)
public class RemoteResPresenterImpl extends RemoteResPresenter{

    @Override
    public boolean onCreate(RemoteResView data) {
        boolean result=super.onCreate(data);
        // A false result from the base setup stops here before basicModel is touched, and the
        // caller gets false.
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage mmsg) {
                // 1038: resource list loaded, 1040: resource removed
                if(what==1038){
                    basicView.setData((List) mmsg.obj);
                    basicView.refreshComplete();
                }
                else if(what==1040){
                   // The removal reply carries an Integer in obj and an extra value in argu1, both
                   // handed to the view unchanged; an obj of another type would throw
                   // ClassCastException at this cast.
                   basicView.removeCoursewareResult((Integer)mmsg.obj,mmsg.argu1);
                }
            }
        });
        return true;
    }

    @Override
    public void removeResByPosition(String postionId) {
        basicModel.search(postionId);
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
    public void onStart() {

    }
}
