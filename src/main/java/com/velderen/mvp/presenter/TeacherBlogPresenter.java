/*
 * Abstract list presenter over TeacherBlogModelImpl and TeacherBlogView with TeacherBlogBean
 * items. Each of its three void operations takes the row's CommRecyclerHolder, a class ID String
 * and an int blog ID.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.mvp.model.impl.TeacherBlogModelImpl;
import com.velderen.mvp.views.TeacherBlogView;

public abstract class TeacherBlogPresenter extends CommListPresenter<TeacherBlogModelImpl, TeacherBlogView, TeacherBlogBean> {

    /**
     * commentId follows blogId and both are ints, so the two can be swapped without a compile
     * error.
     */
    public abstract void commentBlog(CommRecyclerHolder holder, String clazzId, String content, int blogId, int commentId);

    public abstract void updateStatuLike(CommRecyclerHolder holder, String clazzId, int blogId, int likeStatu);

    public abstract void delBlog(CommRecyclerHolder holder, String clazzId, int blogId);
}
