/*
 * Teacher space view that receives the space info bean and the result codes of concern and
 * unconcern.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.TeacherQzoneBean;

public interface TeacherQzoneView extends BasicView {

    void userQzoneInfo(TeacherQzoneBean bean);

    void concernResult(int code);

    void unconcernResult(int code);
}
