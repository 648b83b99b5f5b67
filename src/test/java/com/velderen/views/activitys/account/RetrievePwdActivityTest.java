/*
 * Resets a student's password from the login menu: it requests an SMS code for the account, types
 * the code that arrived, sets and confirms a new password, and expects to land back on the login
 * screen.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velderen.AppRun;
import com.velderen.R;

import org.junit.Test;

public class RetrievePwdActivityTest extends AppRun {
    @Test
    public void smsCodeLetsTheUserSetANewPassword() throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        login.findViewById(R.id.iv_seek).performClick();
        tapInDialog(login.getString(R.string.get_pwd));
        Activity retrieve = next();
        type(retrieve, R.id.eiv_user_view, "student1");
        retrieve.findViewById(R.id.obtain_verify).performClick();
        // The code is looked up by the phone number tied to student1, not by the account name
        // typed above.
        type(retrieve, R.id.eiv_code_view, awaitSmsCode("13900000001"));
        retrieve.findViewById(R.id.next).performClick();
        Activity modify = next();
        assertTrue(texts(modify).contains(modify.getString(R.string.activity_forget_pwd_title)));
        type(modify, R.id.eiv_new_pwd, "abc123");
        type(modify, R.id.eiv_confirm_pwd, "abc123");
        modify.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class, next().getClass());
    }
}
