/*
 * Covers the main login screen: a student's successful login, a wrong password, an empty account,
 * no active network and the fast-login button. The refused cases check the toast text and, after
 * pending work, that nothing was started. The passing cases check the next activity and what the
 * account and preferences hold.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class LoginActivityTest extends AppRun {
    @Test
    public void studentLogsInAndReachesMain() throws Exception {
        // A student account gives user type 1, and AccountManager keeps the login's password.
        assertEquals(MainActivity.class, logIn("student1").getClass());
        assertEquals(1, AccountManager.getInstance().getUser().getUserType());
        assertEquals("123456", AccountManager.getInstance().getPassword());
    }

    @Test
    public void wrongPasswordShowsItsMessage() throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        type(login, R.id.eiv_account, "student1");
        type(login, R.id.eiv_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password is rejected only after the request returns, so the test waits for any
        // toast before reading it.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > 0;
            }
        });
        assertEquals(login.getString(R.string.login_fail_password_error), toast());
        assertNull(started());
    }

    @Test
    public void emptyAccountIsRefused() throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        type(login, R.id.eiv_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // An empty account is refused before any request, so the toast is already there when the
        // click returns.
        assertEquals(login.getString(R.string.account_empty_id), toast());
        settle();
        assertNull(started());
    }

    @Test
    public void loginWithoutNetworkIsRefused() throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        type(login, R.id.eiv_account, "student1");
        type(login, R.id.eiv_pwd, "123456");
        // With no active network the login is refused with the disconnected message before
        // anything is started.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.net_disconnected), toast());
        settle();
        assertNull(started());
    }

    @Test
    public void fastLoginGoesToTheServerOfTheSetting() throws Exception {
        Activity login = toLogin();
        // Fast login uses stored settings rather than typed ones; afterwards the preferences hold
        // the test server's address and port.
        login.findViewById(R.id.fast_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
        assertEquals("127.0.0.1", PrefUtils.getString("inner_school_ip"));
        assertEquals(server.getPort(), PrefUtils.getInt("inner_school_port"));
    }
}
