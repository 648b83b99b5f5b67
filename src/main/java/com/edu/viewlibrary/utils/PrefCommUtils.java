package com.edu.viewlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the app. A missing string reads as "", a missing int as
 * Integer.MAX_VALUE, a missing boolean as false and a missing long as 0.
 */
public abstract class PrefCommUtils {
	public static final String PREF_NAME = "edu_pref";
	protected static SharedPreferences preferences;

	/** Called once by BasicApplication as it attaches to its context. */
	public static void init(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return preferences.getString(key, "");
	}

	/** Same as getString. */
	public static String a(String key) {
		return getString(key);
	}

	public static String getStringPref(String key) {
		return getString(key);
	}

	public static String getValue(String key) {
		return getString(key);
	}

	public static String readString(String key) {
		return getString(key);
	}

	public static int getInt(String key) {
		return preferences.getInt(key, Integer.MAX_VALUE);
	}

	public static int readInt(String key) {
		return getInt(key);
	}

	public static boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static long getLong(String key) {
		return preferences.getLong(key, 0L);
	}

	/** The resource server of the school: its inner address when pref_inner_net is set. */
	public static String getServerUrl() {
		return getBoolean("pref_inner_net") ? getString("res_lan_address") : getString("res_wan_address");
	}

	public static String getBaseUrl() {
		return getServerUrl();
	}

	public static void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public static void save(String key, String value) {
		put(key, value);
	}

	public static void put(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static void saveValue(String key, int value) {
		put(key, value);
	}

	public static void put(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static void put(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public static void put(String key, Long value) {
		put(key, value.longValue());
	}

	public static void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
