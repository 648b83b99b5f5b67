/*
 * Publishes a blog post for a PublishBlogView. publishBlog shows the waiting dialog and hands the
 * content, permission, image type and group to the model, and the handler installed in onCreate
 * hides the dialog and passes the Integer result of code 781 to publishBlogResult.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PublishBlogModelImpl;
import com.velderen.mvp.presenter.PublishBlogPresenter;
import com.velderen.mvp.views.PublishBlogView;

@MvpClass(mvpClass = PublishBlogModelImpl.class)
public class PublishBlogPresenterImpl extends PublishBlogPresenter {

    /**
     * Set by a successful onCreate; publishBlog and the handler rely on it.
     */
    private PublishBlogView view;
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
    public void onRestart() {

    }

    @Override
    public void publishBlog(String content, int permission, int imageType, String groupId) {
        // With no model, the whole request is skipped, including the dialog.
        if(basicModel != null){
            view.showWaitingDialog();
            basicModel.publishBlog(content, permission, imageType, groupId);
        }
    }

    @Override
    public boolean onCreate(PublishBlogView publishBlogView) {
        boolean isSuc = super.onCreate(publishBlogView);
        if(isSuc){
            this.view = publishBlogView;
            this.basicModel.init();
            this.basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // The dialog is hidden for every reply code, not only for 781.
                    view.hideWaitingDialog();
                    if(view != null){
                        if(msg_what == 781){
                            Integer result = (Integer) msg.obj;
                            view.publishBlogResult(result);
                        }
                    }
                }
            });
        }
        return isSuc;
    }
}
