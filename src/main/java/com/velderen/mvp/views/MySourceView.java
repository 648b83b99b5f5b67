package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * Host screen of the local and cloud resource lists.
 */
public interface MySourceView extends BasicView {
}
