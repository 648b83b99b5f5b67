/*
 * Generic download view: it sets a typed data list and signals task end and finished deletion.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

import java.util.List;

public interface DownCompletingView<T> extends BasicView {

    void setData(List<T> datas);

    void taskEndCallback();

    void deleteComplete();
}
