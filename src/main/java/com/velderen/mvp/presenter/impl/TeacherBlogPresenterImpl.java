/*
 * Handles a teacher blog list with actions on single items: commenting, liking and deleting. Each
 * action method first records the CommRecyclerHolder of its item in the shared holder field, then
 * calls the model. When the model's reply reaches handlerMessage, that stored holder goes to the
 * view so it can update the matching row. The field keeps only the latest holder, so every reply
 * is paired with the most recently started action. The refresh indicator is stopped after every
 * message.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.BlogCommentBean;
import com.velderen.mvp.model.impl.TeacherBlogModelImpl;
import com.velderen.mvp.presenter.TeacherBlogPresenter;
import com.velderen.mvp.views.TeacherBlogView;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogModelImpl.class)
public class TeacherBlogPresenterImpl extends TeacherBlogPresenter {

    /**
     * Written by each action method before the model call, even when the model is null, and read
     * by the handler to tell the view which row a reply belongs to.
     */
    CommRecyclerHolder holder;

    @Override
    public boolean onCreate(TeacherBlogView view) {
        boolean result=super.onCreate(view);
        if(!result){
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                // Checks the captured onCreate argument; results for single rows go to it
                // directly, while list updates go through basicView.
                if(view==null){
                    return;
                }

                // 780: blog list, 793: like status, 783: comment, 800: delete, 803: list cleared
                if(what==780){
                    basicView.setData((List) mmsg.obj);
                }
                else if(what==793){
                    // argu1 and argu2 are forwarded uninterpreted together with the holder of the
                    // last action.
                    view.updateLikeStatuResult(holder,mmsg.argu1, mmsg.argu2);
                }
                else if(what==783){
                    view.commentBlogResult(holder, (BlogCommentBean) mmsg.obj, mmsg.argu2);
                }
                else if(what==800){
                    view.deleteBlogResult(holder, mmsg.argu1, mmsg.argu2);
                }
                else if(what==803){
                    // Passing null empties the list in the view.
                    basicView.setData(null);
                }

                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void commentBlog(CommRecyclerHolder holder, String clazzId, String content, int blogId, int commentId) {
        this.holder = holder;
        if (basicModel == null) return;
        basicModel.addComment(holder, clazzId, content, blogId, commentId);
    }

    @Override
    public void updateStatuLike(CommRecyclerHolder holder, String clazzId, int blogId, int likeStatu) {
        this.holder = holder;
        if(basicModel==null)return;
        // The like change is sent through the model's loadComments, with likeStatu as its last
        // argument, and the reply returns as message 793.
        basicModel.loadComments(holder, clazzId, blogId, likeStatu);
    }

    @Override
    public void delBlog(CommRecyclerHolder holder, String clazzId, int blogId) {
        this.holder = holder;
        if (basicModel == null) return;
        basicModel.deleteBlog(holder, clazzId, blogId);
    }

    @Override
    public void onResume() {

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
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
