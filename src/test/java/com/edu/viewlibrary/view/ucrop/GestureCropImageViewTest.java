/*
 * Crops a generated 400x200 picture, red on the left half and blue on the right, through
 * GestureCropImageView, and checks the file it writes. Each test builds a UCropView and sets the
 * crop options and the input and output Uris. It then lays the view out at 200x300 inside an
 * activity before cropping. The callback fields record success or the exception. The assertions
 * follow cropAndSaveImage at once, with no looper idle, so the outcome is known when it returns.
 */
package com.edu.viewlibrary.view.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.view.ucrop.callback.BitmapCropCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureCropImageViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by onCropFailure; null while no crop has failed.
     */
    private Exception failure;
    private boolean cropped;

    private final BitmapCropCallback callback = new BitmapCropCallback() {
        @Override
        public void onBitmapCropped() {
            cropped = true;
        }

        @Override
        public void onCropFailure(Exception t) {
            failure = t;
        }
    };

    // 400x200: red left half, blue right half
    private Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 200 to 399 turn blue, leaving 0 to 199 red.
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = tmp.newFile("in.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the colours read back exactly; the quality argument does not change
        // PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * Reads a written result; decodeStream gives null if the file is not an image, which
     * assertNotNull catches.
     */
    private static Bitmap decode(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * A started activity holds the view while it is measured at exactly 200x300; the crop image
     * view inside it is returned.
     */
    private GestureCropImageView layOut(UCropView view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
        return view.getCropImageView();
    }

    @Test
    public void cropsTheSquareUnderTheFrameToTheOutputFile() throws Exception {
        UCropView view = new UCropView(Robolectric.buildActivity(Activity.class).get());
        GestureCropImageView image = view.getCropImageView();
        File output = new File(tmp.getRoot(), "out.png");
        image.setTargetAspectRatio(1f);
        image.setImageUri(picture(), Uri.fromFile(output));
        layOut(view);

        image.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, Uri.fromFile(output), callback);

        assertNull(failure);
        assertTrue(cropped);
        // The ratio set before loading is kept through the crop.
        assertEquals(1f, image.getTargetAspectRatio(), 0f);
        Bitmap result = decode(output);
        assertNotNull(result);
        // the 200x200 frame covers the middle of the picture: x 100..300
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        // Result x 50 is picture x 150, which is red; result x 150 is picture x 250, which is
        // blue.
        assertEquals(Color.RED, result.getPixel(50, 100));
        assertEquals(Color.BLUE, result.getPixel(150, 100));
    }

    @Test
    public void resultIsScaledDownToTheMaxSizeAndMovedBackUnderTheFrame() throws Exception {
        UCropView view = new UCropView(Robolectric.buildActivity(Activity.class).get());
        GestureCropImageView image = view.getCropImageView();
        File output = new File(tmp.getRoot(), "small.png");
        image.setTargetAspectRatio(1f);
        // Limits of 50 px shrink the 200 px wide crop to 50 wide, a factor of 4.
        image.setMaxResultImageSizeX(50);
        image.setMaxResultImageSizeY(50);
        image.setImageUri(picture(), Uri.fromFile(output));
        layOut(view);
        // dragged far to the right: the picture is moved back so its left edge meets the frame
        image.postTranslate(500, 0);

        image.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, Uri.fromFile(output), callback);

        Bitmap result = decode(output);
        assertEquals(50, result.getWidth());
        // The frame then covers picture x 0 to 200, all red; result x 45 maps to picture x 180.
        assertEquals(Color.RED, result.getPixel(45, 25));
    }

    @Test
    public void unwritableOutputReportsAFailure() throws Exception {
        UCropView view = new UCropView(Robolectric.buildActivity(Activity.class).get());
        GestureCropImageView image = view.getCropImageView();
        // The directories in this path are never created, so the output file cannot be opened.
        Uri output = Uri.fromFile(new File(tmp.getRoot(), "missing/dir/out.png"));
        image.setImageUri(picture(), output);
        layOut(view);

        image.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, output, callback);

        // The failure comes through onCropFailure, and onBitmapCropped is not called.
        assertTrue(!cropped && failure != null);
    }
}
