/*
 * Runs real downloads through the DownloadManager from DownloadService. Each test gets a
 * StubServer on a free local port, started in setUp and stopped in tearDown. Listener callbacks
 * are awaited by idling the main looper, and then the bytes on disk and the rows in
 * DownloadDBManager are checked. One test starts two tasks whose URLs differ only by a query.
 * Another uses a JDK HttpServer that stalls mid-body, so a task can be removed while it is still
 * downloading.
 */
package com.edu.net.okserver.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.edu.net.okgo.MainLooperWait;
import com.edu.net.okgo.OkGo;
import com.edu.net.okserver.listener.DownloadListener;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
public class DownloadManagerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        OkGo.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the server pick a free port, which the tests read back with getPort to build
        // their URLs.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void taskFetchesTheFileAndIsStoredFinished() throws Exception {
        String base = "http://127.0.0.1:" + server.getPort();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down");
        // A one-element array lets the anonymous listener hand back the finished info while the
        // local itself stays final.
        final DownloadInfo[] finished = new DownloadInfo[1];
        DownloadManager manager = DownloadService.getDownloadManager();
        manager.setTargetFolder(folder.getPath());
        manager.addTask("u1", "/files/pic/cover503.png", "lesson", "download-test-503", OkGo.get(base + "/files/res/503.mp4"),
                new DownloadListener() {
                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                    }

                    @Override
                    public void onFinish(DownloadInfo downloadInfo) {
                        finished[0] = downloadInfo;
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                        // Any error callback fails the test by throwing instead of setting
                        // finished.
                        throw new AssertionError(errorMsg, e);
                    }
                });
        // Download callbacks are posted to the main looper, so onFinish only runs while this wait
        // idles it; the wait gives up after 15 seconds.
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0] != null;
            }
        });

        // The expected content is fetched again from the same URL, so the check does not hard-code
        // what the stub serves.
        byte[] expected = OkGo.get(base + "/files/res/503.mp4").execute().body().bytes();
        // The test expects the file to be named after the URL's last path segment, 503.mp4, inside
        // the target folder.
        File file = new File(folder, "503.mp4");
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        DownloadInfo stored = null;
        // Scans every stored row for this key; if none matches, stored stays null and the next
        // assert fails.
        for (DownloadInfo info : DownloadDBManager.getInstance().getAll()) {
            if (info.getTaskKey().equals("download-test-503")) stored = info;
        }
        // The stored row must be FINISH, hold the full byte count and point at the same absolute
        // path as the file checked above.
        assertEquals(DownloadManager.FINISH, stored.getState());
        assertEquals(expected.length, stored.getDownloadLength());
        assertEquals(file.getAbsolutePath(), stored.getTargetPath());
    }

    @Test
    public void tasksWhoseUrlsEndAlikeGetTheirOwnFiles() throws Exception {
        String base = "http://127.0.0.1:" + server.getPort();
        // onFinish adds each finished task here; the wait ends once both have arrived.
        final List<DownloadInfo> finished = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                finished.add(downloadInfo);
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                throw new AssertionError(errorMsg, e);
            }
        };
        DownloadManager manager = DownloadService.getDownloadManager();
        manager.setTargetFolder(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down").getPath());
        manager.addTask("u1", "/files/pic/cover504.png", "lesson", "download-test-504", OkGo.get(base + "/files/res/504.mp4"), listener);
        // Both URLs end in 504.mp4, and the second only adds ?v=2, so a name taken from the path
        // alone would clash; the test requires distinct target paths with identical content.
        manager.addTask("u1", "/files/pic/cover504.png", "lesson v2", "download-test-504-v2", OkGo.get(base + "/files/res/504.mp4?v=2"), listener);
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.size() == 2;
            }
        });

        byte[] expected = OkGo.get(base + "/files/res/504.mp4").execute().body().bytes();
        assertNotEquals(finished.get(0).getTargetPath(), finished.get(1).getTargetPath());
        for (DownloadInfo info : finished) assertArrayEquals(expected, Files.readAllBytes(new File(info.getTargetPath()).toPath()));
    }

    @Test
    public void aTaskRemovedWhileDownloadingStaysRemoved() throws Exception {
        // Holds back the second half of the slow response until the task has been removed.
        final CountDownLatch rest = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/files/res/slow.mp4", exchange -> {
            // The header promises 20000 bytes but only 10000 are sent at first, which keeps the
            // download in progress.
            exchange.sendResponseHeaders(200, 20000);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[10000]);
            out.flush();
            try {
                // Waits at most 15 seconds, then sends the rest anyway so the handler thread
                // cannot hang.
                rest.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            out.write(new byte[10000]);
            out.close();
        });
        slow.start();
        try {
            final DownloadManager manager = DownloadService.getDownloadManager();
            manager.setTargetFolder(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down").getPath());
            manager.addTask("u1", "/files/pic/cover.png", "slow", "download-test-slow",
                    OkGo.get("http://127.0.0.1:" + slow.getAddress().getPort() + "/files/res/slow.mp4"), null);
            final DownloadInfo info = manager.getDownloadInfo("download-test-slow");
            // Seeing some bytes arrive shows the task is really downloading before it is removed.
            MainLooperWait.until(() -> info.getDownloadLength() > 0);
            manager.removeTask("download-test-slow", true);
            // The body is only allowed to finish after removal, so the task would complete after
            // it was removed.
            rest.countDown();
            // Waits until no pool thread is active, so any late write by the removed task has
            // happened before the check.
            MainLooperWait.until(() -> manager.getThreadPool().getExecutor().getActiveCount() == 0);
        } finally {
            slow.stop(0);
        }
        // No stored row may carry the removed task's key, even though the server finished sending
        // the body.
        for (DownloadInfo stored : DownloadDBManager.getInstance().getAll()) {
            assertNotEquals("download-test-slow", stored.getTaskKey());
        }
    }
}
