package com.velderen.provider.dao;

import com.velderen.beans.LocalVideoBean;

import java.util.List;

public interface LocalVideoDao {
    LocalVideoBean insert(LocalVideoBean item);

    boolean deleteById(long id);

    /**
     * Renames the video (its shown file name).
     */
    boolean updateById(LocalVideoBean item, long id);

    boolean updateStateByFileName(LocalVideoBean item, String fileName);

    /**
     * The current user's videos, newest first.
     */
    List<LocalVideoBean> findAll();

    default void updateShowFileNameById(LocalVideoBean item, long id) {
        updateById(item, id);
    }
}
