/*
 * Runs on a 360x640 dp xhdpi screen, where the density is 2, and checks each conversion against
 * that factor.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;

import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DensityUtilsTest {

    @Test
    public void conversionsFollowTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2f, DensityUtils.getDensity(context), 0f);
        // 15 dp times 2 is 30 px; 28 px divided by 2 is 14 sp; 360 dp of width is 720 px.
        assertEquals(30, DensityUtils.dip2px(context, 15));
        // 96 px means this dimen resolves to 48 dp at density 2.
        assertEquals(96, DensityUtils.id2px(context, R.dimen.common_setting_item_height));
        assertEquals(14, DensityUtils.px2sp(context, 28f));
        assertEquals(720, DensityUtils.getInstance().getScreenWidth());
    }
}
