package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;

import com.edu.net.okgo.MainLooperWait;
import com.velderen.http.CallServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app from its launcher against the backend stand-in and follows the screens
 * it opens, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected StubServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the stand-in and points the app at it. */
    public AppRun() {
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stop() {
        // as the system does when the app's task ends: its screens go, so a late answer lays out no window of this test in the next
        for (int i = opened.size() - 1; i >= 0; i--) if (!opened.get(i).get().isDestroyed()) opened.get(i).close();
        server.stop();
        System.clearProperty(CallServer.SERVER_PROPERTY);
    }

    /** The manifest's MAIN/LAUNCHER activity, created, started and resumed, on a connected network. */
    public Activity launch() {
        // as the system does: the connectivity broadcast is sticky, a receiver gets it on registering
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return screen(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen set up as open does, with its controller for a test that takes it through its life; it too is closed when the test ends. */
    public <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** The next screen of the app that was started, if any (the system's permission request is skipped). */
    public static Intent started() {
        Intent intent;
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits (running the main looper) until the app starts an activity, and opens it. */
    public Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = started();
                return started[0] != null;
            }
        });
        return open(started[0]);
    }

    /** Lets the app's delayed messages run as if that much time passed. */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the app's network answers arrive and run, for a second of real time. */
    public static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1000;
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        MainLooperWait.until(condition);
    }

    /** The bytes the stand-in serves at that path, once it serves them. */
    public byte[] served(String path) throws Exception {
        final URL url = new URL("http://127.0.0.1:" + server.getPort() + path.replace(" ", "%20"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((HttpURLConnection) url.openConnection()).getResponseCode() == 200;
            }
        });
        InputStream in = url.openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        in.close();
        return bytes.toByteArray();
    }

    /** Types into the field of that id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the stand-in's demo school in the login screen's region dialog. */
    public static void chooseSchool(Activity login) throws Exception {
        login.findViewById(R.id.siv_school_view).performClick();
        for (String name : new String[]{"Guangdong", "Shenzhen", "Nanshan", "Nanshan Experimental School"}) pick(name);
    }

    /** From the launcher to the login screen (first run: through the guide). */
    public Activity toLogin() throws Exception {
        launch();
        pass(3);
        Activity screen = next();
        if (screen.findViewById(R.id.enterBtn) != null) {
            screen.findViewById(R.id.enterBtn).performClick();
            screen = next();
        }
        return screen;
    }

    /** From the launcher through the login screen, logged in as that account (password 123456). */
    public Activity logIn(String account) throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        type(login, R.id.eiv_account, account);
        type(login, R.id.eiv_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = next();
        // the system gives the sticky network broadcast to a receiver registered later, Robolectric doesn't
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return main;
    }

    /** Opens a tab of the main screen's bottom bar (the home tab holds a tab widget of the same id). */
    public static void tab(Activity main, int index) throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1);
        tabs.getChildAt(index).findViewById(R.id.tab_widget).performClick();
        settle();
    }

    /** Taps the view of the dialog on top that shows that text. */
    public static void tapInDialog(String text) {
        List<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Waits until the app shows a toast. */
    public static String awaitToast() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return toast();
    }

    /** Waits for the stand-in to send an SMS code to that phone. */
    public String awaitSmsCode(final String phone) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getSmsCode(phone) != null;
            }
        });
        return server.getSmsCode(phone);
    }

    /** Waits for the list of the dialog on top to show the item, and taps it. */
    public static void pick(String item) throws Exception {
        AbsListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        int i = rowOf(item);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Waits for the list of the dialog on top to show the item, and gives its row. */
    public static int rowOf(final String item) throws Exception {
        final int[] row = new int[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                AbsListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
                row[0] = -1;
                for (int i = 0; list != null && i < list.getCount() && row[0] < 0; i++) {
                    List<String> texts = new ArrayList<>();
                    collect(list.getAdapter().getView(i, null, list), texts);
                    if (texts.contains(item)) row[0] = i;
                }
                return row[0] >= 0;
            }
        });
        return row[0];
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
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod ? "******" : ((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
