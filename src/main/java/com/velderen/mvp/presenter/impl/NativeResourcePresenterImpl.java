package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.NativeResourceModelImpl;
import com.velderen.mvp.presenter.NativeResourcePresenter;
import com.velderen.mvp.views.NativeResourceView;

/**
 * Uploads a cropped picture as a resource: the view gets the new resource ID, then the picture's
 * URL with the report code, or -1 when no upload address came back.
 */
@MvpClass(mvpClass = NativeResourceModelImpl.class)
public class NativeResourcePresenterImpl extends NativeResourcePresenter {

    @Override
    public boolean onCreate(NativeResourceView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (basicView == null) {
                    return;
                }
                // 777 carries the resource ID, or the Integer -1 when the upload could not start.
                if (what == 777) {
                    if (msg.obj instanceof String) {
                        basicView.uploadResId((String) msg.obj);
                    } else {
                        basicView.uploadPicResult(null, -1);
                    }
                } else if (what == 2311) {
                    basicView.uploadPicResult((String) msg.obj, msg.argu1);
                }
            }
        });
        return true;
    }

    @Override
    public void uploadNativePic(String path) {
        basicModel.uploadResource(path);
    }

    @Override
    public void onStart() {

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
        basicModel.release();
        basicView = null;
    }
}
