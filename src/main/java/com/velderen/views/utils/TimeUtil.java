package com.velderen.views.utils;

import java.util.Locale;

/**
 * Playback time as text.
 */
public class TimeUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 83000 gives "01:23".
     */
    public static String formatTime(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
