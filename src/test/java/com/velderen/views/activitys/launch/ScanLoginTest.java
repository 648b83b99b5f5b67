/*
 * Simulates scanning a login code. A local server socket plays the scanned device, and the scan
 * result carries its loopback address and port. Choosing the login action in the popup that
 * follows must make the app connect and send data. The received text is parsed as JSON, and its
 * MsgData login name, password and port are checked.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.views.custom_view.scan.CaptureActivity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScanLoginTest extends AppRun {
    @Test
    public void scannedDeviceGetsTheAccount() throws Exception {
        Activity main = logIn("teacher1");
        // Port 0 lets the system choose a free port; try-with-resources closes the socket even
        // when an assertion fails.
        try (ServerSocket device = new ServerSocket(0)) {
            // Accept and every read give up with a timeout exception after 15,000 ms instead of
            // hanging the test.
            device.setSoTimeout(15000);
            main.findViewById(R.id.toolbar_scan_image).performClick();
            Intent scan = started();
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            String code = "{\"MsgData\":{\"ip\":\"127.0.0.1\",\"port\":" + device.getLocalPort() + "}}";
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_CAPTURE_RESULT, code));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.login_code).performClick();
            StringWriter sent = new StringWriter();
            try (Socket socket = device.accept(); Reader in = new InputStreamReader(socket.getInputStream(), "UTF-8")) {
                char[] buffer = new char[1024];
                // Reads until read returns -1, so the app must close its side for the loop to end;
                // everything received is then parsed as one JSON text.
                for (int n; (n = in.read(buffer)) > 0; ) sent.write(buffer, 0, n);
            }
            JSONObject login = new JSONObject(sent.toString()).getJSONObject("MsgData");
            assertEquals("20001", login.getString("loginName"));
            assertEquals("123456", login.getString("loginPwd"));
            assertEquals(server.getPort(), login.getInt("port"));
        }
    }
}
