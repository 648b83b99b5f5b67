/*
 * Static native switches for audio processing and for record and playout settings, each returning
 * an int from native code, plus named values for their mode and level arguments. No static
 * initializer is declared here, so these calls link only after a library that provides them has
 * been loaded.
 */
package com.ralberex.engine;

public class AnyvAudioEngine {

    public static native int EnableAEC(boolean enable);

    public static native int EnableANS(boolean enable);

    public static native int EnableAGC(boolean enable);

    public static native int EnableVAD(boolean enable);

    public static native int SetMicrophoneMute(boolean enable);

    public static native int SetSpeakerMute(boolean enable);

    public static native int SetSpeakerphoneOn(boolean enable);

    public static native int SetAGCMode(int mode);

    public static native int SetANSLevel(int level);

    public static native int SetAudioRecordParam(int audio_fec, int audio_codec);

    public static native int SetAudioPlayoutParam(int audio_fec, int audio_codec);

    /**
     * Values chain by one from 0, giving 0, 1 and 2.
     */
    public static class AgcMode {
        public static final int kAdaptiveAnalog = 0;
        public static final int kAdaptiveDigital = kAdaptiveAnalog + 1;
        public static final int kFixedDigital = kAdaptiveDigital + 1;
    }

    /**
     * Same chaining, giving 0 to 3.
     */
    public static class AnsLevel {
        public static final int kLow = 0;
        public static final int kModerate = kLow + 1;
        public static final int kHigh = kModerate + 1;
        public static final int kVeryHigh = kHigh + 1;
    }
}
