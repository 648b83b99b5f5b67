package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app run with a user signed in on the login screen (the school picked as the region dialog hands it on). */
public class SignIn extends AppRun {
    public SignIn(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegionSchoolInfoBean school = new RegionSchoolInfoBean();
        school.setAreaCode("440305");
        school.setSchoolIp("127.0.0.1");
        school.setSchoolPort(server.getPort());
        school.setSchoolCode("S001");
        school.setSchoolName("School");
        login.onCheckSchoolListener(school);
        ((EditText) login.findViewById(R.id.eiv_account)).setText(account);
        ((EditText) login.findViewById(R.id.eiv_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountManager.getInstance().getLoggedIn();
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Waits until the screen shows the text. */
    public static void sees(final android.app.Activity screen, final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return texts(screen).toString().contains(text);
            }
        });
    }
}
