package com.velderen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Layout sizes that follow the screen.
 */
public class AdaptiveUtils {

    private static final int CELL_WIDTH_DP = 90;
    private static final int MIN_COLUMNS = 3;

    /**
     * How many grid cells of about 90dp fit across the screen, at least three.
     */
    public static int getGridColumns(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return Math.max(MIN_COLUMNS, widthDp / CELL_WIDTH_DP);
    }
}
