package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.edu.net.okgo.MainLooperWait;
import com.velderen.http.CallServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Runs the app from its launcher against the backend stand-in, following the screens it opens. */
public class AppRun {
    public final StubServer server;

    public AppRun() throws Exception {
        server = StubServer.start(0);
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    public void stop() {
        server.stop();
        System.clearProperty(CallServer.SERVER_PROPERTY);
    }

    /** The manifest's MAIN/LAUNCHER activity, created, started and resumed. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (running the main looper) until the app starts an activity, and opens it. */
    public Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return open(started[0]);
    }

    /** Lets the app's delayed messages run as if that much time passed. */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        MainLooperWait.until(condition);
    }

    /** Waits for the list of the dialog on top to show the item, and taps it. */
    public static void pick(final String item) throws Exception {
        final ListView[] list = new ListView[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                list[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
                return list[0] != null && row(list[0], item) >= 0;
            }
        });
        int i = row(list[0], item);
        list[0].performItemClick(list[0].getAdapter().getView(i, null, list[0]), i, i);
    }

    private static int row(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.contains(item)) return i;
        }
        return -1;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts a person sees on the screen: the activity's and the dialog's on top. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
