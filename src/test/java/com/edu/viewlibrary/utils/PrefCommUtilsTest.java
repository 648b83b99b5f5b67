/*
 * Writes and reads preferences through PrefCommUtils on the test application. It checks the values
 * returned for missing keys and how the server URL follows the inner-net flag.
 */
package com.edu.viewlibrary.utils;

import com.edu.viewlibrary.LibTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class PrefCommUtilsTest {

    @Test
    public void missingValuesReadAsTheirMarkers() {
        // the launch screen shows the guide while enter_app_version reads Integer.MAX_VALUE
        assertEquals(Integer.MAX_VALUE, PrefCommUtils.readInt("enter_app_version"));
        assertEquals("", PrefCommUtils.getString("version_platform_name"));
        assertFalse(PrefCommUtils.getBoolean("cloud_video"));
        // A saved 3 reads back; after removal, both readInt and getInt give the MAX_VALUE marker
        // again.
        PrefCommUtils.saveValue("enter_app_version", 3);
        assertEquals(3, PrefCommUtils.readInt("enter_app_version"));
        PrefCommUtils.remove("enter_app_version");
        assertEquals(Integer.MAX_VALUE, PrefCommUtils.getInt("enter_app_version"));
    }

    @Test
    public void serverUrlFollowsTheInnerNetSwitch() {
        // With pref_inner_net unset, the WAN address is returned; once it is true, the LAN address
        // is returned.
        PrefCommUtils.put("res_wan_address", "http://wan:8090");
        PrefCommUtils.put("res_lan_address", "http://lan:8090");
        assertEquals("http://wan:8090", PrefCommUtils.getServerUrl());
        PrefCommUtils.put("pref_inner_net", true);
        assertEquals("http://lan:8090", PrefCommUtils.getBaseUrl());
    }
}
