/*
 * Keeps contacts in insertion order and finds them by a linear scan on user ID that returns the
 * first match. Duplicates are allowed, and only the first one is ever found.
 */
package com.velderen.provider;

import com.velderen.beans.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts cache: a list that can be looked up by user ID.
 */
public class ContactListStruct<T extends ContactBean> {

    private final List<T> list = new ArrayList<>();

    public void add(T item) {
        list.add(item);
    }

    public void clear() {
        list.clear();
    }

    public boolean contains(String userId) {
        return getByUserId(userId) != null;
    }

    public T getByUserId(String userId) {
        if (userId != null) {
            for (T item : list) {
                if (item != null && userId.equals(item.getUserId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<T> getList() {
        // Returns the backing list itself, so changes made through it change this cache.
        return list;
    }

    public int size() {
        return list.size();
    }
}
