/*
 * Opens settings from teacher1's main screen through tab 3 and checks its actions: logging out,
 * changing the password, refusing mismatched new passwords, clearing caches and opening the
 * delete-account page. The cache test fills two cache folders before settings open, then waits for
 * the shown size to read zero and checks that both files are gone.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingActivityTest extends ScreenRun {
    private Activity settings() throws Exception {
        Activity main = logIn("teacher1");
        tab(main, 3);
        main.findViewById(R.id.sivSet).performClick();
        return next();
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.personal_out_engage_button).performClick();
        tapInDialog(settings.getString(R.string.confirm));
        assertEquals(LoginActivity.class, next().getClass());
        // Logging out also clears the saved login flag in preferences.
        assertFalse(PrefUtils.getBoolean("pref_account_login"));
    }

    @Test
    public void passwordChangeLogsOut() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.setting_siv_password).performClick();
        Activity modify = next();
        type(modify, R.id.eiv_old_pwd, "123456");
        type(modify, R.id.eiv_new_pwd, "abc123");
        type(modify, R.id.eiv_confirm_pwd, "abc123");
        modify.findViewById(R.id.btn_confirm).performClick();
        // A successful change sends the user back to login instead of staying signed in.
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.setting_siv_password).performClick();
        Activity modify = next();
        type(modify, R.id.eiv_old_pwd, "123456");
        type(modify, R.id.eiv_new_pwd, "abc123");
        type(modify, R.id.eiv_confirm_pwd, "abc124");
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals(modify.getString(R.string.activity_modify_pwd_not_same), toast());
        settle();
        assertNull(started());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // One file goes into Glide's disk cache under the app cache folder and one into the app's
        // image cache; each holds 2048 bytes, so the shown size is above zero before clearing.
        File glide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        File[] cached = {new File(glide, "a.0"), new File(FileUtils.getImageCacheDir(), "crop.jpg")};
        glide.mkdirs();
        for (File file : cached) try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        Activity settings = settings();
        final View clear = settings.findViewById(R.id.siv_clear);
        // Before clearing, the size text must not read zero.
        assertNull(text(clear, "0.0Byte"));
        settle(); // the main screen's pictures are in Glide's cache before it is cleared
        clear.performClick();
        // Clearing finishes later, so the test waits for the size to show zero and only then
        // checks that both files were removed.
        until(() -> text(clear, "0.0Byte") != null);
        assertFalse(cached[0].exists() || cached[1].exists());
    }

    @Test
    public void deleteAccountOpensItsPage() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.siv_delete).performClick();
        Activity page = next();
        // The page must show its delete-account message somewhere in its view tree.
        assertNotNull(text(page.getWindow().getDecorView(), page.getString(R.string.msgDeleteAccount)));
    }
}
