/*
 * Checks LocalVideoDaoImpl against the user logged in through AccountManager, after PrefUtils is
 * initialised. Each DAO is built through its Context constructor by reflection, so a test can make
 * a second instance to act as an app restart. Videos are stored with a user id made of the server
 * prefix plus the plain id. findAll lists only the logged-in user's rows, newest first.
 */
package com.velderen.provider.dao.impl;

import android.app.Application;
import android.content.Context;

import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recorded videos are kept per user (server prefix + user ID) and listed newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalVideoDaoImplTest {

    @Before
    public void setUp() {
        // PrefUtils is initialised before the login so that the account and preference calls have
        // the application; u1 is the starting user in every test.
        PrefUtils.init(RuntimeEnvironment.getApplication());
        login("u1");
    }

    private static void login(String userId) {
        UserBean user = new UserBean();
        user.setUserId(userId);
        AccountManager.getInstance().updateUser(user);
    }

    /**
     * The constructor is opened by reflection, so each call builds a separate instance on the test
     * application.
     */
    private static LocalVideoDao newDao() throws Exception {
        Constructor<LocalVideoDaoImpl> c = LocalVideoDaoImpl.class.getDeclaredConstructor(Context.class);
        c.setAccessible(true);
        return c.newInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the owner as server prefix plus user id, the form the DAO's per-user listing matches,
     * and returns what insert gives back, whose id the first test uses.
     */
    private static LocalVideoBean video(LocalVideoDao dao, String userId, String name, int state) {
        LocalVideoBean video = new LocalVideoBean();
        video.setUserId(CallServer.getInstance().getServerPrefix() + userId);
        video.setTargetFolder("/sdcard/record");
        video.setTargetPath("/sdcard/record/" + name);
        video.setFileName(name);
        video.setShowFileName(name);
        video.setTotalSize(1024);
        video.setState(state);
        return dao.insert(video);
    }

    @Test
    public void listsOnlyTheCurrentUsersVideosNewestFirst() throws Exception {
        LocalVideoDao dao = newDao();
        video(dao, "u1", "a.mp4", 0);
        video(dao, "u2", "b.mp4", 0);
        LocalVideoBean newest = video(dao, "u1", "c.mp4", 0);

        // Three videos, two of them u1's: findAll leaves out b.mp4 and puts c.mp4, inserted last,
        // first.
        List<LocalVideoBean> mine = dao.findAll();
        assertEquals(2, mine.size());
        assertEquals(newest.getId(), mine.get(0).getId());
        assertEquals("c.mp4", mine.get(0).getFileName());

        // Switching the logged-in user changes what the same DAO instance lists; the earlier
        // result is not reused.
        login("u2");
        assertEquals("b.mp4", dao.findAll().get(0).getFileName());
        assertEquals(1, dao.findAll().size());

        // Deleting u2's only video empties u2's list.
        assertTrue(dao.deleteById(dao.findAll().get(0).getId()));
        assertEquals(0, dao.findAll().size());
    }

    @Test
    public void uploadsLeftRunningComeBackPaused() throws Exception {
        LocalVideoDao dao = newDao();
        // States 0 and 2 are chosen so one lies outside the range the restart resets and one
        // inside it.
        video(dao, "u1", "new.mp4", 0);
        video(dao, "u1", "running.mp4", 2);

        // a new DAO (the app starting again) resets states 1 to 3 to 3
        List<LocalVideoBean> videos = newDao().findAll();
        // Index 0 is running.mp4, the newest, now at state 3; new.mp4 at index 1 keeps state 0.
        assertEquals(3, videos.get(0).getState());
        assertEquals(0, videos.get(1).getState());
    }
}
