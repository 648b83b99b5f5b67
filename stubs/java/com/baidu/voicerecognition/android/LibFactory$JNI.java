package com.baidu.voicerecognition.android;

import java.util.Arrays;

/**
 * Stand-in for the Baidu voice recognition SDK's native voice activity detector LibFactory.JNI
 * (not served; the first-commit code names it by its binary name), written as a plain energy
 * detector: detect() gives 0 before speech, 1 once speech began, 2 after it ended (END_FRAMES
 * quiet frames), and readData drains the samples of the speech as 16-bit little-endian bytes.
 */
public class LibFactory$JNI {
    static final int SPEECH_LEVEL = 1000;
    static final int END_FRAMES = 10;

    private short[] speech = new short[0];
    private int speechLength;
    private int readPos;
    private int state;
    private int quietFrames;

    public void reset() {
        speechLength = 0;
        readPos = 0;
        state = 0;
        quietFrames = 0;
    }

    public void setParam(int id, int value) {
    }

    public void init() {
        reset();
    }

    public void sendData(short[] data, int length) {
        long sum = 0;
        for (int i = 0; i < length; i++) {
            sum += Math.abs(data[i]);
        }
        boolean loud = length > 0 && sum / length >= SPEECH_LEVEL;
        if (state == 0 && loud) {
            state = 1;
        } else if (state == 1) {
            quietFrames = loud ? 0 : quietFrames + 1;
            if (quietFrames >= END_FRAMES) {
                state = 2;
            }
        }
        if (state == 1) {
            if (speechLength + length > speech.length) {
                speech = Arrays.copyOf(speech, Math.max(speech.length * 2, speechLength + length));
            }
            System.arraycopy(data, 0, speech, speechLength, length);
            speechLength += length;
        }
    }

    public int detect() {
        return state;
    }

    public int readData(byte[] out, int size) {
        int n = 0;
        while (readPos < speechLength && n + 1 < size) {
            out[n++] = (byte) speech[readPos];
            out[n++] = (byte) (speech[readPos++] >> 8);
        }
        return n;
    }
}
