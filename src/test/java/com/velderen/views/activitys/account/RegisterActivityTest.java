/*
 * Registers a new phone number from the login screen: it requests an SMS code, types a password
 * and either the code received or a wrong one, and submits. With the right code the screen
 * finishes with a success toast, and the new number and password then log in to the main screen. A
 * wrong code shows the error and keeps the screen open.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.views.activitys.launch.MainActivity;

import org.junit.Test;

public class RegisterActivityTest extends AppRun {
    private static final String PHONE = "13500000009";

    /**
     * A null code means typing the code that was actually sent to PHONE.
     */
    private Activity register(String code) throws Exception {
        Activity login = toLogin();
        chooseSchool(login);
        login.findViewById(R.id.tx_register).performClick();
        Activity register = next();
        type(register, R.id.eiv_phone, PHONE);
        register.findViewById(R.id.tv_obtain_verification_code).performClick();
        String sent = awaitSmsCode(PHONE);
        settle(); // the app takes the answer in before the next tap
        type(register, R.id.eiv_password, "abc123");
        type(register, R.id.eiv_verification_code, code == null ? sent : code);
        register.findViewById(R.id.btn_register).performClick();
        return register;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        Activity register = register(null);
        until(() -> register.isFinishing());
        assertEquals(register.getString(R.string.register_success), toast());
        // the system destroys the closed screen while its code's countdown runs; the next ticks must not touch it
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(register);
        // The code countdown's remaining ticks run against the destroyed screen; the test
        // continues to the login only if none of them fails.
        pass(60);
        Activity login = toLogin();
        type(login, R.id.eiv_account, PHONE);
        type(login, R.id.eiv_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity register = register("000000");
        until(() -> register.getString(R.string.activity_register_error).equals(toast()));
        assertTrue(!register.isFinishing());
    }
}
