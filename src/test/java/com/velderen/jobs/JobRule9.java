package com.velderen.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bumptech.glide.request.target.ViewTarget;
import com.edu.net.okgo.MainLooperWait;
import com.velderen.R;
import com.velderen.http.CallServer;
import com.velderen.views.activitys.account.LoginActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The backend stand-in on loopback, and a user logged in through the login screen. */
public class JobRule9 extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = StubServer.start(0);
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(CallServer.SERVER_PROPERTY);
        // MainApp sets Glide's tag id once a process; the next test's MainApp sets it again
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** Logs in on the login screen with the school saved as the region dialog saves it; gives that screen. */
    public Activity login(String account) throws Exception {
        CallServer.getInstance().saveSchoolInfo("127.0.0.1", server.getPort(), "440305467601",
                "Nanshan Experimental School", "44305");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.eiv_account)).setText(account);
        ((EditText) login.findViewById(R.id.eiv_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        until(() -> login.isFinishing());
        return login;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The activity this one started last, opened. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock moving on too (delayed requests), until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        MainLooperWait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Runs the main looper for a second, so answers on their way arrive. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }
}
