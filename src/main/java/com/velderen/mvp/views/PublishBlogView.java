/*
 * Waiting-dialog view that receives the result code of publishing a blog.
 */
package com.velderen.mvp.views;

public interface PublishBlogView extends IWaitingView {

    void publishBlogResult(int code);
}
