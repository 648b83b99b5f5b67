/*
 * Tests LoginRecordDaoImpl on a new instance per test, built by reflection on its Context
 * constructor. Logins are recorded as a user plus a host-and-port string. findAllGroupedByUserId
 * and findAllGroupedByIp collapse the rows by user and by address, while findAll returns every
 * row. Two small helpers build users and collect the user ids of a result, so the checks do not
 * depend on row order.
 */
package com.velderen.provider.dao.impl;

import android.app.Application;
import android.content.Context;

import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.UserBean;
import com.velderen.provider.dao.LoginRecordDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Login records as the login screens keep them: every login is stored, the account list shows each
 * user once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRecordDaoImplTest {

    private LoginRecordDAO dao;

    @Before
    public void setUp() throws Exception {
        // a fresh DAO on this test's application (getInstance keeps the first one for the process)
        Constructor<LoginRecordDaoImpl> c = LoginRecordDaoImpl.class.getDeclaredConstructor(Context.class);
        c.setAccessible(true);
        dao = c.newInstance(RuntimeEnvironment.getApplication());
    }

    private static UserBean user(String id) {
        UserBean user = new UserBean();
        user.setUserId(id);
        return user;
    }

    /**
     * A set is used because the row order is not asserted; since duplicates would also collapse
     * here, sizes are checked on the lists themselves.
     */
    private static Set<String> userIds(List<LoginRecordBean> rows) {
        Set<String> ids = new HashSet<>();
        for (LoginRecordBean row : rows) {
            ids.add(row.getUserId());
        }
        return ids;
    }

    @Test
    public void listsEachUserOnceAndEachAddressOnce() {
        // Three logins by two users at two addresses, with user a at both and the first address
        // used twice, so grouping gives two rows either way.
        dao.recordLogin(user("a"), "10.0.0.1:8080");
        dao.recordLogin(user("b"), "10.0.0.1:8080");
        dao.recordLogin(user("a"), "10.0.0.2:8080");

        List<LoginRecordBean> users = dao.findAllGroupedByUserId();
        assertEquals(2, users.size());
        assertEquals(new HashSet<>(java.util.Arrays.asList("a", "b")), userIds(users));
        assertEquals(2, dao.findAllGroupedByIp().size());
    }

    @Test
    public void deletingAUsersOnlyRecordDropsTheUser() {
        dao.recordLogin(user("a"), "10.0.0.1:8080");
        dao.recordLogin(user("b"), "10.0.0.1:8080");
        // Only user b's row is deleted, and deleteById must report success for it.
        for (LoginRecordBean row : dao.findAll()) {
            if ("b".equals(row.getUserId())) {
                assertTrue(dao.deleteById(row.getId()));
            }
        }
        // With b's only record gone, b is missing from findAll and a's row remains.
        assertEquals(java.util.Collections.singleton("a"), userIds(dao.findAll()));
    }
}
