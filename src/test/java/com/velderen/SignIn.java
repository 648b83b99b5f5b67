package com.velderen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The job tests of classes, notices, lives, the interactive classroom and cameras: the app run from its launcher. */
public abstract class SignIn extends ScreenRun {
    /** ButterKnife takes no click until a runnable it posts runs: one posted as an earlier test ended never does. */
    @Before
    public void clicksTaken() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logged in from the launcher, on that tab of the main screen, the permissions the app asks for granted. */
    public Activity home(String account, String tab) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = logIn(account);
        tap(main.getWindow().getDecorView(), tab);
        pass(1);
        return main;
    }

    /** Taps the view showing the text (or the row around it that takes the taps). */
    public static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.hasOnClickListeners()) return v.performClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
