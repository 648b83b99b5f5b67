/*
 * Drives an upload end to end against a StubServer. CallServer, pointed at the stub through a
 * system property, first asks for an upload address. UploadManager then sends a file of SIZE zero
 * bytes there, and finally the size URL stored with the task is queried for the resume point.
 * Every step is asynchronous, so one shared result slot is cleared before each request and polled
 * while the main looper is idled.
 */
package com.edu.net.okserver.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.edu.net.okgo.MainLooperWait;
import com.edu.net.okgo.OkGo;
import com.edu.net.okserver.listener.UploadListener;
import com.edu.viewlibrary.utils.PrefCommUtils;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadFileSizeBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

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
public class UploadManagerTest {
    /**
     * Length of the uploaded file, and the value every size assertion expects.
     */
    private static final int SIZE = 1500000;
    private StubServer server;
    /**
     * The one slot filled by all three callbacks and polled by answered(); it must be reset to
     * null between requests, or a stale answer would end the next wait at once.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        OkGo.init(RuntimeEnvironment.getApplication());
        PrefCommUtils.init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
        // Points CallServer at the stub; tearDown clears the property so later tests do not
        // inherit it.
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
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

    @Test
    public void fileGoesUpInChunksAndTheTaskIsStoredFinished() throws Exception {
        String base = "http://127.0.0.1:" + server.getPort();
        // Asks the stub for an upload address for a file of SIZE bytes; the parsed data lands in
        // result.
        CallServer.getInstance().reqUploadAddress("20001", 2, "lesson.mp4", 2, "/lesson.mp4", SIZE, new HttpCallback<UploadAddressBean>() {
            @Override
            public HttpGsonParse<UploadAddressBean> createParser() {
                return new HttpGsonParse<UploadAddressBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<UploadAddressBean> response) {
                result[0] = response.getData();
            }
        });
        MainLooperWait.until(answered());
        UploadAddressBean address = (UploadAddressBean) result[0];
        // Cleared so the next wait ends only on the upload's own answer.
        result[0] = null;

        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up");
        folder.mkdirs();
        File file = new File(folder, "lesson.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[SIZE]);
        out.close();

        UploadManager manager = UploadService.getUploadManager();
        manager.setTargetFolder(folder.getPath());
        // Upload URL and size URL are the paths from the address answer, prefixed with the stub's
        // base.
        manager.addTask("u1", base + address.getResourceUploadUrl(), "lesson", "upload-test-key", file, "uploadfile", new UploadListener<JSONObject>() {
            @Override
            public void onProgress(UploadInfo uploadInfo) {
            }

            @Override
            public void onFinish(JSONObject data) {
                result[0] = data;
            }

            @Override
            public void onError(UploadInfo uploadInfo, String errorMsg, Exception e) {
                throw new AssertionError(errorMsg, e);
            }

            @Override
            public JSONObject parseNetworkResponse(Response response) throws Exception {
                // Keeps only the reply's "data" object, which onFinish then stores in result.
                return new JSONObject(response.body().string()).getJSONObject("data");
            }
        }, base + address.getResourceUploadSizeUrl());
        MainLooperWait.until(answered());

        // the last chunk's answer counts what the server holds: both chunks, in order
        assertEquals(SIZE, ((JSONObject) result[0]).getInt("uploadFileSize"));
        UploadInfo stored = null;
        for (UploadInfo info : UploadDBManager.getInstance().getAll()) {
            if (info.getTaskKey().equals("upload-test-key")) stored = info;
        }
        // 4 is the state this test takes as finished, with uploaded and total length both equal to
        // SIZE.
        assertEquals(4, stored.getState());
        assertEquals(SIZE, stored.getUploadLength());
        assertEquals(SIZE, stored.getTotalLength());

        // the resume point the app asks for before restarting a task
        result[0] = null;
        // Queries the size URL saved with the task, which must report the whole file as already
        // held.
        CallServer.getInstance().queryUploadSize(stored.getSizeUrl(), new HttpCallback<UploadFileSizeBean>() {
            @Override
            public HttpGsonParse<UploadFileSizeBean> createParser() {
                return new HttpGsonParse<UploadFileSizeBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<UploadFileSizeBean> response) {
                result[0] = response.getData();
            }
        });
        MainLooperWait.until(answered());
        assertEquals(SIZE, ((UploadFileSizeBean) result[0]).getUploadFileSize());
    }
}
