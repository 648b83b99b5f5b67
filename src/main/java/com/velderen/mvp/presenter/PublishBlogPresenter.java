/*
 * Abstract presenter over PublishBlogModelImpl and PublishBlogView; publishBlog takes the content
 * and group ID as Strings, with two int settings between them.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.PublishBlogModelImpl;
import com.velderen.mvp.views.PublishBlogView;

public abstract class PublishBlogPresenter extends BasicPresenter<PublishBlogModelImpl, PublishBlogView> {

    public abstract void publishBlog(String content, int permission, int imageType, String groupId);
}
