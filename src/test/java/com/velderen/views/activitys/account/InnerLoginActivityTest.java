/*
 * Reaches the address login from the login screen's menu, enters a parent account, a school
 * address and the test server's port, and submits. A valid address reaches the main screen as user
 * type 3 and saves the address in preferences. An address with only three parts is refused.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.MainActivity;

import org.junit.Test;

public class InnerLoginActivityTest extends AppRun {
    private Activity innerLogin(String ip) throws Exception {
        Activity login = toLogin();
        login.findViewById(R.id.iv_seek).performClick();
        tapInDialog(login.getString(R.string.get_pwd_off));
        Activity inner = next();
        type(inner, R.id.eiv_user, "parent1");
        type(inner, R.id.eiv_pwd, "123456");
        type(inner, R.id.eiv_school_ip, ip);
        // The port is the test server's, so a valid address sends the login there.
        type(inner, R.id.eiv_school_port, String.valueOf(server.getPort()));
        inner.findViewById(R.id.login_bt).performClick();
        return inner;
    }

    @Test
    public void loginByAddressReachesMain() throws Exception {
        innerLogin("127.0.0.1");
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(3, AccountManager.getInstance().getUser().getUserType());
        assertEquals("127.0.0.1", PrefUtils.getString("inner_school_ip"));
    }

    @Test
    public void invalidAddressIsRefused() throws Exception {
        // An address of three dotted parts fails the check: a toast is shown and, once pending
        // work has run, no activity has been started.
        Activity inner = innerLogin("127.0.0");
        assertEquals(inner.getString(R.string.msgInvalidIPAdress), toast());
        settle();
        assertNull(started());
    }
}
