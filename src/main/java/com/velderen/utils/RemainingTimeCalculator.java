package com.velderen.utils;

import android.os.StatFs;

import java.io.File;

/**
 * How many seconds a recording can still run at its bit rate before it reaches its size limit or
 * fills the storage it is written to.
 */
public class RemainingTimeCalculator {

    private File file;
    private long fileSizeLimit;
    private int bitRate;

    /**
     * @param file  the file being recorded
     * @param limit the most bytes it may grow to
     */
    public void setFileSizeLimit(File file, long limit) {
        this.file = file;
        this.fileSizeLimit = limit;
    }

    /**
     * @param bitRate bits per second of video and audio together
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public long timeRemaining() {
        if (file == null || bitRate <= 0) {
            return 0;
        }
        long bytesLeft = fileSizeLimit - file.length();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && dir.exists()) {
            StatFs stat = new StatFs(dir.getPath());
            bytesLeft = Math.min(bytesLeft, stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        }
        return bytesLeft * 8 / bitRate;
    }
}
