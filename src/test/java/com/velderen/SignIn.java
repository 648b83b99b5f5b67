package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
    }

    /** The screen the login opens, with the camera granted (the applications tab asks for it). */
    /** The main screen's applications tab, with the permissions the app asks for granted. */
    public Activity applications() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = next();
        tap(main.getWindow().getDecorView(), "Applications");
        pass(1);
        return main;
    }

    /** Taps the view showing the text (the row holding it, where the row takes the taps). */
    public static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.hasOnClickListeners()) return v.performClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Waits until the screen shows the text. */
    public static void sees(final Activity screen, final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return texts(screen).toString().contains(text);
            }
        });
    }
}
