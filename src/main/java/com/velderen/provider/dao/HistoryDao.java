package com.velderen.provider.dao;

import com.velderen.beans.HistoryBean;

import java.util.List;

public interface HistoryDao {
    HistoryBean insert(HistoryBean item);

    /**
     * Counts one more search of content, adding it when it is new.
     */
    void recordVisit(String content);

    boolean deleteAll();

    boolean deleteById(long id);

    boolean updateById(HistoryBean item, long id);

    List<HistoryBean> findAll();
}
