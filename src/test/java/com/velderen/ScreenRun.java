package com.velderen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** A job test on the app against the stand-in: opens screens, waits for texts, finds list rows. */
public abstract class ScreenRun extends AppRun {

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

    /** Waits until the page, one of a pager's, shows the text: the screen's texts take in its neighbours too. */
    public static void see(final View page, final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return text(page, text) != null;
            }
        });
    }

    /** The shown TextView under root with exactly that text, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView or an AdapterView) under root showing the text, or null. */
    public static View row(View root, String text) {
        View row = text(root, text);
        while (row != null && !(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    public static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }
}
