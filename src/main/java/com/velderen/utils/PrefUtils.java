/*
 * Adds network-mode preferences to the inherited preference helper: a stored flag picks which of
 * two stored server addresses getServerAddress returns.
 */
package com.velderen.utils;

import com.edu.viewlibrary.utils.PrefCommUtils;

public class PrefUtils extends PrefCommUtils {
    private static String cachedAddress = null;

    public static void setInnerNet(boolean inner) {
        preferences.edit().putBoolean("pref_inner_net", inner).commit();
    }

    public static boolean isInnerNet() {
        return preferences.getBoolean("pref_inner_net", false);
    }

    public static String getServerAddress(){
        // Recomputed on every call, so a change to the flag takes effect at once; the cached field
        // only keeps the last result.
        cachedAddress = isInnerNet() ? getString("res_lan_address") : getString("res_wan_address");
        return cachedAddress;
    }

    public static void clearPrefs() {
        remove("qzone_state");
        remove("knowledge");
        cachedAddress = null;
    }

    public interface PrefString {
    }
}
