/*
 * Drives the school picker opened from the login screen. One test checks that regions are sorted
 * by pinyin, that a chosen school is shown, and that its address, port and code are saved to
 * preferences; the other checks that search finds the schools of the county shown.
 */
package com.velderen.views.custom_view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CityDialogTest extends AppRun {
    @Test
    public void regionsAreSortedByPinyinAndTheSchoolIsKept() throws Exception {
        Activity login = toLogin();
        login.findViewById(R.id.siv_school_view).performClick();
        // the stand-in lists Guangdong first
        assertTrue(rowOf("Beijing") < rowOf("Guangdong"));
        chooseSchool(login);
        assertTrue(texts(login).contains("Nanshan Experimental School"));
        assertEquals("127.0.0.1", PrefUtils.getString("school_ip"));
        // The saved port must equal the port the test server listens on.
        assertEquals(server.getPort(), PrefUtils.getInt("school_port"));
        assertEquals("440305467601", PrefUtils.getString("school_code"));
    }

    @Test
    public void searchFindsTheSchoolsOfTheCountyShown() throws Exception {
        Activity login = toLogin();
        login.findViewById(R.id.siv_school_view).performClick();
        for (String name : new String[]{"Guangdong", "Shenzhen", "Nanshan"}) pick(name);
        rowOf("Nanshan Experimental School");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Tapping the title returns to a list where another county, here Futian, can be picked.
        dialog.findViewById(R.id.title).performClick();
        pick("Futian");
        rowOf("Futian Middle School");
        dialog.findViewById(R.id.title).performClick();
        pick("Nanshan");
        ((EditText) dialog.findViewById(R.id.search)).setText("School");
        rowOf("Nanshan Experimental School");
    }
}
