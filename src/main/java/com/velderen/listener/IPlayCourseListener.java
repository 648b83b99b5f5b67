package com.velderen.listener;

import com.velderen.beans.BaseBean;

/**
 * Opens a resource (picture, document or video) a list item stands for.
 */
public interface IPlayCourseListener {

    void onPlayCourseListener(BaseBean bean);
}
