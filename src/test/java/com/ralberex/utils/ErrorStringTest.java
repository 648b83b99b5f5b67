/*
 * Checks that ErrorString turns engine result codes into the engine's string resources, with the
 * engine started first and released after the test.
 */
package com.ralberex.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.ralberex.engine.CommonDefine;
import com.ralberex.engine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorStringTest {

	@After
	public void tearDown() {
		EngineAgent.getInstance().releaseEngine();
	}

	@Test
	public void engineCodesMapToTheirMessagesAndUnknownCodesCarryTheCode() {
		EngineAgent.createAndStart(RuntimeEnvironment.getApplication());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.error_password_error),
				ErrorString.getErrorString(CommonDefine.RESULT_PASSWORDERROR));
		// RESULT_UNKNOWN maps to that text alone, with no code after it.
		assertEquals(context.getString(R.string.error_unkown), ErrorString.getErrorString(CommonDefine.RESULT_UNKNOWN));
		// 0x2200 is 8704 in decimal; a code with no message of its own gives the unknown-error
		// text with ":8704" appended.
		assertEquals(context.getString(R.string.error_unkown) + ":8704", ErrorString.getErrorString(0x2200));
	}
}
