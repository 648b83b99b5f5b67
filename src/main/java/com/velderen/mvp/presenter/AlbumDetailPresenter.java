/*
 * Abstract presenter over AlbumDetailModelImpl and AlbumDetailView declaring three void operations
 * for subclasses to implement.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.mvp.model.impl.AlbumDetailModelImpl;
import com.velderen.mvp.views.AlbumDetailView;

public abstract class AlbumDetailPresenter extends BasicPresenter<AlbumDetailModelImpl, AlbumDetailView> {

    public abstract void reqAlbumList(String classId);

    /**
     * The media type travels as a separate int beside the comment bean.
     */
    public abstract void commentAlbum(int mediaType, CoursewareCommentBean bean);

    /**
     * The request parameters arrive bundled in one JSONParams object rather than as separate
     * arguments.
     */
    public abstract void reqAlbumCommentList(JSONParams params);
}
