package com.velderen;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start command (its name keeps it out of the test run):
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in (and its XMPP server), MainApp and the launcher activity, follows the screens the app
 * opens, logs in as student1 on the login screen and prints each screen's activity and visible texts.
 */
@Config(application = MainApp.class)
public class AppStart extends AppRun {
    @Test
    public void start() throws Exception {
        Activity screen = launch();
        print(screen);
        pass(3);
        screen = next();
        print(screen);
        if (screen.findViewById(R.id.enterBtn) != null) {
            screen.findViewById(R.id.enterBtn).performClick();
            screen = next();
            print(screen);
        }
        // the school, in the region dialog
        screen.findViewById(R.id.siv_school_view).performClick();
        for (String name : new String[]{"Guangdong", "Shenzhen", "Nanshan", "Nanshan Experimental School"}) {
            pick(name);
            print(screen);
        }
        type(screen, R.id.eiv_account, "student1");
        type(screen, R.id.eiv_pwd, "123456");
        print(screen);
        screen.findViewById(R.id.btn_login).performClick();
        screen = next();
        settle();
        print(screen);
        // the bottom tab bar (the home tab holds a tab widget of the same id)
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.activity_main)).getChildAt(1);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).findViewById(R.id.tab_widget).performClick();
            settle();
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts(screen)) System.out.println("   " + text);
    }
}
