/*
 * Signs in as a student and checks that the home tab fills its recommendation area with four cards
 * and its banner list with two entries. It then checks that an update prompt appears, and that
 * accepting it starts a package-installer intent pointing at a non-empty file. Each asynchronous
 * step is awaited through until before the next step reads its result.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velderen.AppRun;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab shows the banner and the four recommendation cards, offers the newer version and installs it. */
public class MainCenterFragmentTest extends AppRun {
    /**
     * Returns the first MainCenterFragment among the activity's support fragments, or fails the
     * test with an AssertionError when none is attached.
     */
    static MainCenterFragment home(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainCenterFragment) return (MainCenterFragment) f;
        throw new AssertionError("no home tab");
    }

    @Test
    public void homeShowsCardsAndUpdates() throws Exception {
        Activity main = logIn("student1");
        MainCenterFragment home = home(main);
        until(() -> home.mRecommendRoot.getChildCount() == 4 && home.mBannerlist.size() > 0);
        assertEquals(2, home.mBannerlist.size());

        until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(com.velderen.R.id.common_dialog_submit).performClick();
        Intent[] install = new Intent[1];
        // A one-slot array carries the started intent out of the lambda, which can only capture
        // effectively final variables; started intents of any other type are read and skipped.
        until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()));
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }
}
