/*
 * Contact data access by row id and user ID, with a cache. Its two defaults only compose other
 * methods: findAllFromDb calls findAll and ignores the list it returns, and release runs
 * saveDirtyToDb before clearCache.
 */
package com.velderen.provider.dao;

import com.velderen.beans.ContactBean;

import java.util.List;

public interface ContactDao {
    ContactBean insert(ContactBean item);

    List<ContactBean> findAll();

    List<ContactBean> findAllCached();

    boolean deleteById(long id);

    boolean updateById(ContactBean item, long id);

    boolean updateByUserId(ContactBean item, String userId);

    boolean containsUserId(String userId);

    ContactBean findByUserId(String userId);

    void saveDirtyToDb();

    void clearCache();

    /**
     * Fills the cache from the table.
     */
    default void findAllFromDb() {
        findAll();
    }

    /**
     * Writes changed contacts back and drops the cache.
     */
    default void release() {
        saveDirtyToDb();
        clearCache();
    }
}
