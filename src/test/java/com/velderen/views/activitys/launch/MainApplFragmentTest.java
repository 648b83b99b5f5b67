/*
 * On the applications tab, which is tab 1, the cloud entry opens the web view screen at a page
 * path served by the test server, and the VR entry opens the VR screen. For a second teacher
 * account, the tab lists the next interactive class.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.views.activitys.EnjoyVRActivity;
import com.velderen.views.activitys.WebViewActivity;

import org.junit.Test;

/** The applications tab opens the resource cloud page the server names and the VR page, and tells of the next interactive class. */
public class MainApplFragmentTest extends AppRun {
    @Test
    public void cloudAndVrPages() throws Exception {
        Activity main = logIn("teacher1");
        tab(main, 1);
        main.findViewById(R.id.siv_cloud).performClick();
        Activity cloud = next();
        assertTrue(cloud instanceof WebViewActivity);
        // The expected URL is built from the test server's port, so the address the web view loads
        // must come from that server.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/cloud.html",
                shadowOf((WebView) cloud.findViewById(R.id.webview)).getLastLoadedUrl());

        main.findViewById(R.id.siv_vr).performClick();
        Activity vr = next();
        assertTrue(vr instanceof EnjoyVRActivity);
    }

    @Test
    public void interactiveClassPreview() throws Exception {
        Activity main = logIn("teacher2");
        tab(main, 1);
        // The check is a substring match on all collected text, so the preview line may sit inside
        // a longer text.
        until(() -> texts(main).toString().contains("Next: Poetry reading"));
    }
}
