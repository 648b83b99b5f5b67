/*
 * Keeps cookies in memory as host → (name@domain+path → cookie) and mirrors each host's entry to
 * SharedPreferences as a set of cookie strings. The constructor reloads every saved host.
 * saveFromResponse merges cookies in and writes the host back. loadForRequest drops expired
 * cookies and returns those that match the URL. OkGo.init must have run first, because the
 * constructor gets the Context from OkGo.
 */
package com.edu.net.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.edu.net.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie 按 host 保存在 SharedPreferences 中（会话 Cookie 也保存），重启后仍然有效，过期的自动删除
 */
public class PersistentCookieStore implements CookieJar {
    private static final String COOKIE_PREFS = "okgo_cookie";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore() {
        cookiePrefs = OkGo.getContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Each preference key is a host, and an http URL built from it is what Cookie.parse
            // needs to re-read the saved strings.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            // Keys that do not form a valid URL or do not hold a string set are skipped; cookie
            // strings that fail to parse are dropped.
            if (url == null || !(entry.getValue() instanceof Set)) continue;
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (Object value : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, value.toString());
                if (cookie != null) hostCookies.put(key(cookie), cookie);
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        // Cookies are grouped by the exact response host, so a request to another host, even a
        // subdomain, never sees them.
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : list) {
            hostCookies.put(key(cookie), cookie);
        }
        // Writes the host's full set again, replacing the stored one; apply does the write in the
        // background.
        persist(url.host(), hostCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) return result;
        boolean expired = false;
        for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expired cookies are removed through the iterator during the loop, which avoids a
            // ConcurrentModificationException.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // Writes to disk only when something was removed.
        if (expired) persist(url.host(), hostCookies);
        return result;
    }

    private void persist(String host, Map<String, Cookie> hostCookies) {
        Set<String> values = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            values.add(cookie.toString());
        }
        cookiePrefs.edit().putStringSet(host, values).apply();
    }
}
