/*
 * Starts the app from its launch screen and checks where it leads after three passes. With no
 * stored enter_app_version it shows the guide, whose enter button opens login and stores the
 * current version code. With that version already stored it goes to login, and with a signed-in
 * account it goes to the main screen. One case swipes the guide's looping pager and expects it to
 * keep turning pages on its own.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchActivityTest extends AppRun {
    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        launch();
        pass(3);
        Activity guide = next();
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.enterBtn).performClick();
        assertEquals(LoginActivity.class, next().getClass());
        // The stored value equals the version code, and this is the value the later-run test
        // writes up front to skip the guide.
        assertEquals(AppSystemUtils.getVersionCode(RuntimeEnvironment.getApplication()), PrefUtils.readInt("enter_app_version"));
    }

    @Test
    public void theGuideTurnsItsNextPageByItselfAfterASwipe() throws Exception {
        launch();
        pass(3);
        Activity guide = next();
        LoopViewPager pages = (LoopViewPager) guide.findViewById(R.id.viewPager);
        pages.beginFakeDrag();
        // A drag of 0.6 of the page width toward the left is expected to make the pager settle on
        // page 1.
        pages.fakeDragBy(-pages.getWidth() * 0.6f);
        pages.endFakeDrag();
        // the screen draws its frames while the page settles
        for (int frame = 0; frame < 2; frame++) {
            pass(1);
            guide.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        }
        pass(1);
        assertEquals(1, pages.getCurrentItem());
        // Three more passes with no touch move the pager to page 2, so automatic turning carries
        // on after the manual swipe.
        pass(3);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void laterRunGoesFromTheSplashToLogin() throws Exception {
        // Writing the current version code before launch marks the guide as already seen.
        PrefUtils.saveValue("enter_app_version", AppSystemUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        launch();
        pass(3);
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void loggedInRunGoesFromTheSplashToMain() throws Exception {
        logIn("teacher1");
        launch();
        pass(3);
        assertEquals(MainActivity.class, next().getClass());
    }
}
