package com.baidu.voicerecognition.android;

/**
 * Stand-in for the Baidu voice recognition SDK's LibFactory (not served): makes the voice activity
 * detector.
 */
public class LibFactory {
    public static LibFactory$JNI create(int type) {
        return new LibFactory$JNI();
    }
}
