/*
 * Callbacks for a course recording screen: remaining time, recording state, saving, upload and
 * delete results, a dialog for a local video and warnings.
 */
package com.velderen.mvp.views;

import android.support.annotation.StringRes;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.LocalVideoBean;

public interface CourseRecordView extends BasicView {


    void setRemainderTime(long time);

    void setRecordStatus(boolean isStart);

    void saveRecordFile();

    void uploadResult(boolean issucess);

    void deleteFileResult(boolean isDelete);

    void uploadError();

    void showDialog(LocalVideoBean bean);

    void showWaringInfo(int resId);

    @Override
    void toast(@StringRes int text);
}
