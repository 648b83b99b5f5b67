/*
 * Feeds CaptureActivity two NV21 camera frames, one blank and one with a QR code of a login JSON
 * drawn in. It then checks that only the second frame ends the activity, with that text as its
 * result. frame() builds buffers at the preview size set on the camera, and waitForDecoder polls
 * until the activity finishes or about two seconds pass.
 */
package com.velderen.views.custom_view.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {
    private static final int W = 640, H = 480;

    /** A camera frame with nothing in it is skipped; the next one holding a code ends the scan with its text. */
    @Test
    public void frameWithQrCodeReturnsItsText() throws Exception {
        String login = "{\"MsgCode\":0,\"MsgData\":{\"ip\":\"127.0.0.1\",\"port\":9000}}";
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);

        activity.onPreviewFrame(frame(null), camera);
        waitForDecoder(activity);
        assertFalse(activity.isFinishing());

        activity.onPreviewFrame(frame(new QRCodeWriter().encode(login, BarcodeFormat.QR_CODE, 360, 360)), camera);
        waitForDecoder(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(login, shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.KEY_CAPTURE_RESULT));
    }

    /** NV21: a white luminance plane with the code drawn in its middle, then neutral chroma. */
    private static byte[] frame(BitMatrix code) {
        // NV21 is a full W×H luminance plane followed by interleaved chroma at quarter resolution:
        // 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[W * H * 3 / 2];
        Arrays.fill(data, 0, W * H, (byte) 255);
        Arrays.fill(data, W * H, data.length, (byte) 128);
        if (code != null) {
            // Centres the code: a 360×360 matrix gives left 140 and top 60.
            int left = (W - code.getWidth()) / 2, top = (H - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Each dark module becomes black luminance at row top+y, column left+x.
                    if (code.get(x, y)) data[(top + y) * W + left + x] = 0;
                }
            }
        }
        return data;
    }

    private static void waitForDecoder(CaptureActivity activity) throws InterruptedException {
        // Up to 200 rounds of 10 ms: each round sleeps to give decoding time, then runs whatever
        // was posted to the main looper.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
