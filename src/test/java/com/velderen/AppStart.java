package com.velderen;

import android.app.Activity;
import android.widget.EditText;

import com.velderen.views.activitys.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test: surefire's name patterns leave it out):
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in, then MainApp and the launcher activity, follows the screens the app opens, logs in as
 * student1 on the login screen and prints each screen's activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        try {
            Activity screen = run.launch();
            print(screen);
            AppRun.pass(3);
            screen = run.next();
            print(screen);
            if (screen.findViewById(R.id.enterBtn) != null) {
                screen.findViewById(R.id.enterBtn).performClick();
                screen = run.next();
                print(screen);
            }
            // pick the school in the region dialog, as a person would
            screen.findViewById(R.id.siv_school_view).performClick();
            for (String name : new String[]{"Guangdong", "Shenzhen", "Nanshan", "Nanshan Experimental School"}) {
                AppRun.pick(name);
                print(screen);
            }
            ((EditText) screen.findViewById(R.id.eiv_account)).setText("student1");
            ((EditText) screen.findViewById(R.id.eiv_pwd)).setText("123456");
            print(screen);
            screen.findViewById(R.id.btn_login).performClick();
            screen = run.next();
            print(screen);
        } finally {
            run.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : AppRun.texts(screen)) System.out.println("   " + text);
    }
}
