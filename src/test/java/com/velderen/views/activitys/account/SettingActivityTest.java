package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.utils.PrefUtils;

import org.junit.Test;

public class SettingActivityTest extends AppRun {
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
}
