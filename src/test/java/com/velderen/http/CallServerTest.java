/*
 * Exercises CallServer against a StubServer on a free local port: a region directory call parsed
 * into beans, a file download with progress, a call to a closed port, and a login sent to a school
 * address. Each test sets an address in the CallServer.SERVER_PROPERTY system property and fires
 * one call. The callback stores what it got in the shared result array, and MainLooperWait.until
 * waits until result[0] is set. setUp initialises OkGo and PrefCommUtils before any call is made.
 * tearDown stops the server and clears the property, so each test starts with no address set.
 */
package com.velderen.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.edu.net.okgo.MainLooperWait;
import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.net.okgo.callback.StringCallback;
import com.edu.viewlibrary.utils.PrefCommUtils;
import com.velderen.beans.RegionCityBean;
import com.velderen.utils.PrefUtils;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallServerTest {
    private StubServer server;
    /**
     * Slot 0 holds whatever the callback received (a response, a file, a body or an exception),
     * and answered() waits on it. Slot 1 holds the thread the callback ran on. JUnit makes a new
     * instance for each test, so the array starts empty every time.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        OkGo.init(RuntimeEnvironment.getApplication());
        PrefCommUtils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the stub server take any free port, which the tests read back with
        // getPort().
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // The property outlives the test otherwise, and CallServer would keep calling a stopped
        // server.
        System.clearProperty(CallServer.SERVER_PROPERTY);
    }

    private Callable<Boolean> answered() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        };
    }

    /**
     * Binds port 0 to get a free port, then closes the socket so nothing listens there and a
     * connection to it is refused.
     */
    private static int closedPort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @Test
    public void directoryCallIsParsedIntoBeansOnTheMainThread() throws Exception {
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        CallServer.getInstance().requestProvinces(new HttpCallback<List<RegionCityBean>>() {
            @Override
            public HttpGsonParse<List<RegionCityBean>> createParser() {
                // The empty braces make an anonymous subclass, so the type argument
                // List<RegionCityBean> stays in the class signature instead of being erased.
                return new HttpGsonParse<List<RegionCityBean>>("records") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<RegionCityBean>> response) {
                result[0] = response;
                result[1] = Thread.currentThread();
            }
        });
        MainLooperWait.until(answered());
        HttpResponse<List<RegionCityBean>> response = (HttpResponse<List<RegionCityBean>>) result[0];
        // The parsed response must be handed over on the main thread, not on the thread that did
        // the network call.
        assertSame(Looper.getMainLooper().getThread(), result[1]);
        assertEquals(0, response.getCode());
        // Needs the stub's region directory to hold at least one province with a non-empty name.
        assertTrue(response.getData().size() > 0);
        assertTrue(response.getData().get(0).getName().length() > 0);
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        final long[] progress = new long[2];
        // The download takes a full URL, not the address from the property. FileCallback is given
        // a folder and a file name, and 374 checks the result lands at dl/lesson.mp4.
        CallServer.getInstance().download("http://127.0.0.1:" + server.getPort() + "/files/res/503.mp4", new FileCallback(dir.getPath(), "lesson.mp4") {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float fraction, long networkSpeed) {
                progress[0] = currentSize;
                progress[1] = totalSize;
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                result[0] = file;
            }
        });
        MainLooperWait.until(answered());
        File file = (File) result[0];
        // Fetches the same file again with a blocking call, so the test compares against the real
        // length instead of a fixed size.
        long size = OkGo.get("http://127.0.0.1:" + server.getPort() + "/files/res/503.mp4").execute().body().bytes().length;
        assertEquals(new File(dir, "lesson.mp4"), file);
        assertEquals(size, file.length());
        // The last progress report must carry the full size both as bytes so far and as total.
        assertEquals(size, progress[0]);
        assertEquals(size, progress[1]);
    }

    @Test
    public void serverDownGivesTheErrorCodeWithoutData() throws Exception {
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort());
        CallServer.getInstance().checkAccount("13800000001", new HttpCallback<Object>() {
            @Override
            public HttpGsonParse<Object> createParser() {
                return new HttpGsonParse<Object>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                result[0] = response;
            }
        });
        MainLooperWait.until(answered());
        HttpResponse<Object> response = (HttpResponse<Object>) result[0];
        // A refused connection still reaches onResponse, with the network error code and no data.
        assertEquals(HttpCallback.CODE_NETWORK_ERROR, response.getCode());
        assertNull(response.getData());
    }

    @Test
    public void loginGoesToTheSchoolSetByLoginServer() throws Exception {
        // the directory address is dead: only the school address can answer
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort());
        CallServer callServer = CallServer.getInstance();
        // Points CallServer at the stub server as the school's address. The host and the
        // inner_school_port preference then show where that address is kept.
        callServer.setLoginServer("44305", "127.0.0.1", server.getPort(), "440305467601", "school");
        assertEquals("127.0.0.1", callServer.getHost());
        assertEquals(server.getPort(), PrefUtils.getInt("inner_school_port"));
        // onError also fills result[0], so a failed login ends the wait too; the String cast at
        // 421 then fails the test.
        callServer.login("teacher1", "123456", new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                result[0] = body;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                result[0] = e;
            }
        });
        MainLooperWait.until(answered());
        JSONObject json = new JSONObject((String) result[0]);
        assertEquals(0, json.getInt("code"));
        // 20001 is the user id the stub server sends back for teacher1.
        assertEquals("20001", json.getJSONObject("data").getJSONObject("userInfo").getString("userId"));
    }
}
