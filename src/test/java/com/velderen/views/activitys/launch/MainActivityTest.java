/*
 * Checks the main screen after a student signs in. Messaging connects, and the settings entry is
 * shown on tab 3 and hidden on tab 1. A first back press only shows the exit hint, and the second
 * finishes the screen.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.views.activitys.chat.MessageManager;

import org.junit.Test;

public class MainActivityTest extends AppRun {
    @Test
    public void mainShellLogsInToMessagingAndSwitchesTabs() throws Exception {
        Activity main = logIn("student1");
        // the network receiver starts the messaging login on the connectivity broadcast
        until(() -> MessageManager.getInstance().getConnManager().isConnected());
        tab(main, 3);
        assertTrue(main.findViewById(R.id.sivSet).isShown());
        tab(main, 1);
        assertTrue(!main.findViewById(R.id.sivSet).isShown());
    }

    @Test
    public void backTwiceExits() throws Exception {
        Activity main = logIn("student1");
        // The first press does not leave; its only visible effect is the toast compared below.
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_exit), toast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
