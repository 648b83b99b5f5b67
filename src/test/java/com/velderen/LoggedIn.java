package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.velderen.http.CallServer;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.LoginActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The app against the stand-in with an account logged in on the login screen (its school as the region dialog saves it). */
public class LoggedIn extends AppRun {

    public LoggedIn(String account) throws Exception {
        CallServer.getInstance().saveSchoolInfo("127.0.0.1", server.getPort(), "440305467601",
                "Nanshan Experimental School", "44305");
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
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

    @Override
    public void stop() {
        super.stop();
        // MainApp sets Glide's view tag once a process; the next test's MainApp sets it again
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen and lets it ask for its first page (list screens ask 500 ms after they open). */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = screen.cast(open(intent.setClass(RuntimeEnvironment.getApplication(), screen)));
        pass(1);
        return activity;
    }

    /** Waits until the screen shows the text. */
    public static void see(final Activity screen, final String text) throws Exception {
        try {
            until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                    return texts(screen).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(screen));
        }
    }

    /** The list row (a child of a RecyclerView or an AdapterView) showing the text, or null. */
    public static View row(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found.getParent() instanceof RecyclerView || found.getParent() instanceof AdapterView
                        || !(root.getParent() instanceof View) ? found : root;
            }
        }
        return null;
    }

    public static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }
}
