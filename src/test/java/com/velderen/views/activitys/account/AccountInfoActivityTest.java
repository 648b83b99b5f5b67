/*
 * Signs in as teacher1, opens account info from the Me tab and opens the head-picture choices. The
 * gallery path is played out with Robolectric's shadows: each activity started for a result is
 * read and answered with receiveResult, first the gallery, then the crop screen, which is really
 * run. The test then waits for the picture URL to change, compares the served bytes with the
 * cropped file and checks Glide's request on the head view. The camera path checks only that the
 * crop screen follows.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.ViewTarget;
import com.velderen.R;
import com.velderen.SignIn;
import com.velderen.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** A picture picked from the gallery is cropped, uploaded as the head picture and shown; a photo taken goes to the crop screen. */
public class AccountInfoActivityTest extends SignIn {

    /** Teacher1's account info, with the head picture's choices open. */
    private Activity headPictureChoices() throws Exception {
        home("teacher1", "Me").findViewById(R.id.rl_user_info).performClick();
        Activity info = next();
        info.findViewById(R.id.siv_head_user).performClick();
        return info;
    }

    @Test
    public void croppedPictureBecomesTheHeadPicture() throws Exception {
        Activity info = headPictureChoices();
        tapInDialog(info.getString(R.string.text_select_from_album));
        // A real 64x48 PNG is written so the crop screen has a readable picture; the gallery
        // answer then points at it by file URI.
        File picked = new File(FileUtils.getImageDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first activity started for a result is the gallery request; answering it with
        // RESULT_OK and the file URI moves the page on to cropping.
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop request is opened as a real activity; confirming there sets RESULT_OK and a
        // result intent, which is handed back to the info page as the crop answer.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Activity cropper = open(crop.intent);
        cropper.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The upload runs after the crop answer, so the test waits until the stored user's picture
        // URL takes the upload path.
        until(() -> AccountManager.getInstance().getUser().getPicurl().startsWith("/files/upload/"));
        String picurl = AccountManager.getInstance().getUser().getPicurl();
        // The file saved under SAMPLE_CROPPED_IMAGE_NAME must match the served bytes exactly,
        // which shows that the cropped image was uploaded and not the picked one.
        byte[] cropped = Files.readAllBytes(new File(FileUtils.getImageDir(), AccountInfoActivity.SAMPLE_CROPPED_IMAGE_NAME).toPath());
        assertArrayEquals(cropped, served(picurl));
        // the page loads the new picture into its head view
        Object request = info.findViewById(R.id.iv_user_icon).getTag(ReflectionHelpers.getStaticField(ViewTarget.class, "tagId"));
        // Glide keeps its request on the view under ViewTarget's tag id; the request's model must
        // be the test server's origin plus the new picture path.
        assertEquals("http://127.0.0.1:" + server.getPort() + picurl, ReflectionHelpers.<Object>getField(request, "model"));
    }

    @Test
    public void aPhotoTakenGoesToTheCropScreen() throws Exception {
        Activity info = headPictureChoices();
        tapInDialog(info.getString(R.string.text_take_pictures));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        // Taking a picture starts the camera capture action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera wrote to the output file and answers with an empty intent
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // started() may return null, so the comparison yields null instead of throwing, and the
        // assertion reports the mismatch.
        Intent crop = started();
        assertEquals(UCropPictureActivity.class.getName(), crop == null ? null : crop.getComponent().getClassName());
    }
}
