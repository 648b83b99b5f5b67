package com.velderen.provider.dao;

import java.util.List;

public interface SuperDAO<T> {
    T insert(T item);

    boolean deleteById(long id);

    boolean updateById(T item, long id);

    List<T> findAll();

    /**
     * For a DAO whose findAll already keeps one row per user ID.
     */
    default List<T> findAllGroupedByUserId() {
        return findAll();
    }
}
