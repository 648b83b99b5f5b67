package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * A view that shows a waiting dialog while a request runs.
 */
public interface IWaitingView extends BasicView {

    void showWaitingDialog();

    void hideWaitingDialog();
}
