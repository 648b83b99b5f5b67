/*
 * Checks EngineAgent's front (MCU) server login on the singleton that createAndStart sets up
 * before each test and releaseEngine ends after it. frontLogin returns true only when the same
 * server was already logged into. A refused login is reported to the MCU login listener with its
 * event code.
 */
package com.ralberex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The front (MCU) server login state, on the engine's JNI stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineAgentTest {
	private EngineAgent engine;
	/**
	 * Event codes passed to the listener, in order.
	 */
	private final List<Integer> mcuEvents = new ArrayList<Integer>();

	@Before
	public void setUp() {
		EngineAgent.createAndStart(RuntimeEnvironment.getApplication());
		engine = EngineAgent.getInstance();
		engine.setOnMcuLoginListener(new EngineAgent.OnMcuLoginListener() {
			@Override
			public void onMcuLoginListener(String action, int event) {
				mcuEvents.add(event);
			}
		});
	}

	@After
	public void tearDown() {
		// Pairs with createAndStart in setUp; every test starts by expecting its first login to
		// report false.
		engine.releaseEngine();
	}

	@Test
	public void onlyAnEarlierLoginToTheSameServerCountsAsLoggedIn() {
		assertFalse(engine.frontLogin("localhost", 5000, "1001", "pw"));
		// The same call again returns true because the first one logged in.
		assertTrue(engine.frontLogin("localhost", 5000, "1001", "pw"));
		// another server: logged out, then logged in anew
		assertFalse(engine.frontLogin("127.0.0.2", 5000, "1001", "pw"));
		assertTrue(engine.frontLogin("127.0.0.2", 5000, "1001", "pw"));
		// After logout, the same server counts as not logged in.
		engine.logoutMcuServer();
		assertFalse(engine.frontLogin("127.0.0.2", 5000, "1001", "pw"));
		// Logins that were accepted raise no events.
		assertTrue(mcuEvents.isEmpty());
	}

	@Test
	public void aRefusedLoginIsReportedAndTriedAgain() {
		assertFalse(engine.frontLogin("localhost", 5000, "", "pw"));
		// An empty account is refused with event 2, and the next good login still starts from
		// logged out.
		assertEquals(Arrays.asList(2), mcuEvents);
		assertFalse(engine.frontLogin("localhost", 5000, "1001", "pw"));
		assertTrue(engine.frontLogin("localhost", 5000, "1001", "pw"));
		assertEquals(1, mcuEvents.size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aServerIsRequired() {
		engine.frontLogin("", 5000, "1001", "pw");
	}
}
