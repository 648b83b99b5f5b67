/*
 * Saves cookies through one PersistentCookieStore after OkGo.init, then reads them through fresh
 * instances. It checks that the stored session cookie comes back, that an expired cookie is left
 * out, and that a different host gets nothing.
 */
package com.edu.net.okgo.cookie.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.edu.net.okgo.OkGo;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {

    @Test
    public void sessionCookieOutlivesARestartAndExpiredOnesAreDropped() throws Exception {
        OkGo.init(RuntimeEnvironment.getApplication());
        HttpUrl url = HttpUrl.parse("http://127.0.0.1:8090/api/login");
        Cookie session = Cookie.parse(url, "VSESSION=ab12; Path=/");
        Cookie expired = new Cookie.Builder().name("old").value("1").hostOnlyDomain("127.0.0.1")
                .expiresAt(System.currentTimeMillis() + 50).build();
        new PersistentCookieStore().saveFromResponse(url, Arrays.asList(session, expired));

        // The 100 ms pause outlasts the 50 ms lifetime given to the "old" cookie, so only the
        // session cookie is expected on the next load.
        Thread.sleep(100);
        // a new store reads what the previous start saved
        List<Cookie> sent = new PersistentCookieStore().loadForRequest(HttpUrl.parse("http://127.0.0.1:8090/api/requestBlogList"));
        assertEquals(1, sent.size());
        assertEquals("ab12", sent.get(0).value());
        assertEquals(0, new PersistentCookieStore().loadForRequest(HttpUrl.parse("http://127.0.0.2:8090/")).size());
    }
}
