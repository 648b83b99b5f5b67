package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface PublishBlogView extends BasicView {

    void publishBlogResult(int code);
}
