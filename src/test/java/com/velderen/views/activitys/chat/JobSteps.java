package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.net.okgo.MainLooperWait;
import com.velderen.AppRun;
import com.velderen.views.activitys.launch.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Steps of the messaging jobs on top of AppRun: XMPP login, opening started screens, tapping rows, another user's requests. */
public class JobSteps {
    /** The main screen after logging in, once MessageManager is logged in to the XMPP server. */
    static MainActivity main(AppRun run, String account) throws Exception {
        MainActivity main = (MainActivity) run.logIn(account);
        MainLooperWait.until(() -> MessageManager.getInstance().getConnManager().isConnected());
        return main;
    }

    /** Waits until the condition holds, running the main looper with its clock a second on each round. */
    static void until(Callable<Boolean> condition) throws Exception {
        MainLooperWait.until(() -> {
            AppRun.pass(1);
            return condition.call();
        });
    }

    /** Waits (running the main looper) until the app starts one of its activities, and opens it. */
    static <T extends Activity> T next(AppRun run, Class<T> type) throws Exception {
        Activity screen = run.next();
        assertEquals(type, screen.getClass());
        return type.cast(screen);
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Taps the nearest clickable view around the text view showing the text, as a finger on it would. */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Another user's request straight to the stand-in (POST /api/route, JSON body), answered with its JSON. */
    public static String post(StubServer server, String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
