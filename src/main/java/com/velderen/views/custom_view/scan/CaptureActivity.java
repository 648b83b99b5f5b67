/*
 * Shows the camera preview full-screen with a hint, decodes preview frames for QR codes on a
 * background HandlerThread, and ends with the first decoded text as the activity result. The
 * camera is opened in onResume and released in onPause. The preview starts only once both the
 * camera and the surface exist, so it works whichever of onResume and surfaceCreated comes second.
 * The decoding flag allows one frame in flight, and the finished flag lets only the first result
 * through.
 */
package com.velderen.views.custom_view.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velderen.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the back camera and returns its text as KEY_CAPTURE_RESULT with
 * RESULT_OK. Frames are decoded one at a time on a worker thread; frames that come while one is
 * being decoded are dropped.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String KEY_CAPTURE_RESULT = "KEY_CAPTURE_RESULT";
    private static final String TAG = "CaptureActivity";

    /**
     * One reader is reused for every frame; only the decode thread uses it, and it is reset after
     * each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * True from posting a frame until the UI thread hears back; frames that arrive meanwhile are
     * skipped.
     */
    private volatile boolean decoding;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to QR codes and UTF-8 text keeps it from trying other formats on
        // each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        TextView hint = new TextView(this);
        hint.setText(R.string.capture_hint);
        hint.setTextColor(0xffffffff);
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        preview.getHolder().addCallback(this);

        decodeThread = new HandlerThread("qr decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open takes the first back-facing camera and returns null when there is none.
            // A failure to open throws, which also ends in the null check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.d(TAG, "camera: " + e);
        }
        if (camera == null) {
            Toast.makeText(this, R.string.capture_no_camera, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the decode looper; a decode already running still finishes and posts its answer to
        // the UI thread.
        decodeThread.quit();
        super.onDestroy();
    }

    /**
     * Called from both onResume and surfaceCreated; whichever runs first returns early, and the
     * second starts the preview.
     */
    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "preview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /**
     * The frame is NV21, whose first width*height bytes are the luminance the reader needs.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames are dropped while one is decoding, after a result, or when the camera gives no
        // buffer.
        if (decoding || finished || data == null) {
            return;
        }
        // The preview size is read per frame so width and height match the buffer; at 640x480 the
        // reader uses the first 307200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // The whole frame is used as the crop, not mirrored.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    text = result.getText();
                } catch (ReaderException | IllegalArgumentException e) {
                    // no code in this frame
                } finally {
                    // Reset runs whether or not decoding succeeded, so no state carries into the
                    // next frame.
                    reader.reset();
                }
                final String found = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread, where onPreviewFrame reads it, so the next
                        // frame can be taken. Once finished is set, later results are ignored.
                        decoding = false;
                        if (found != null && !finished) {
                            finished = true;
                            setResult(RESULT_OK, new Intent().putExtra(KEY_CAPTURE_RESULT, found));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
