/*
 * Pins the default zone to Asia/Shanghai around each test and restores the saved one afterwards,
 * so date formatting does not depend on the machine. Duration formatting and lenient integer
 * parsing are checked as well.
 */
package com.edu.viewlibrary.utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // Shanghai is UTC+8 without daylight saving, so the expected strings hold all year.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void datesAreShownInTheDeviceZone() {
        // 2017-03-01 23:30 UTC is already 2 March in Beijing
        long millis = 1488411000000L;
        assertEquals("2017-03-02", DateUtils.formatDate(millis));
        assertEquals("2017-03-02 07:30", DateUtils.formatTime(millis));
    }

    @Test
    public void durationsGainAnHourFieldFromOneHourOn() {
        // A negative duration shows as zero.
        assertEquals("00:00", DateUtils.formatDuration(-5));
        assertEquals("59:59", DateUtils.formatDuration(3599));
        // 3601 s is 1 h 0 min 1 s, giving "1:00:01", while 3599 still fits mm:ss; the 125999 ms
        // position truncates to 125 s, shown as "02:05".
        assertEquals("1:00:01", DateUtils.formatDuration(3601));
        // the player's position is in milliseconds
        assertEquals("02:05", DateUtils.formatTime(125999));
    }

    @Test
    public void badPortTextParsesAsZero() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(8090, DateUtils.parseInt(" 8090 "));
        // Text with a letter and null both give 0 rather than throwing.
        assertEquals(0, DateUtils.parseInt("80a"));
        assertEquals(0, DateUtils.parseInt(null));
    }
}
