/*
 * Blog list view whose like, comment and delete results each carry the CommRecyclerHolder of the
 * row acted on. Each result also carries the result code and the new like state, the comment bean
 * or the blog ID.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;

public interface TeacherBlogView extends CommListView<TeacherBlogBean> {

    void updateLikeStatuResult(CommRecyclerHolder holder, int code, int likeStatu);

    void commentBlogResult(CommRecyclerHolder holder, BlogCommentBean bean, int code);

    void deleteBlogResult(CommRecyclerHolder holder, int code, int blogId);
}
