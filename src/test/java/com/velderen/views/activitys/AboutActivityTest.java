/*
 * Goes from a student's main screen through tab 3 to the About screen. It checks that the version
 * check offers the newer version and, once the download is accepted, starts an ACTION_VIEW intent.
 */
package com.velderen.views.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velderen.AppRun;
import com.velderen.R;

import org.junit.Test;

public class AboutActivityTest extends AppRun {
    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        Activity main = logIn("student1");
        tab(main, 3);
        main.findViewById(R.id.sivAbout).performClick();
        Activity about = next();
        about.findViewById(R.id.siv_check_version).performClick();
        // the stand-in offers 1.0.1; the app is 1.0.0
        until(() -> texts(about).contains(about.getString(R.string.version_update_title, "1.0.1")));
        assertTrue(texts(about).contains(about.getString(R.string.download)));
        // accepting downloads the APK and hands it to the installer
        tapInDialog(about.getString(R.string.download));
        // The install intent is checked repeatedly until it appears, since the download has to
        // finish first.
        until(() -> {
            Intent install = shadowOf(about).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
    }
}
