package com.baidu.voicerecognition.android;

/**
 * Stand-in for the Baidu voice recognition SDK (not served): the settings of one recognition.
 */
public class VoiceRecognitionConfig {
    private int prop;
    private String language;
    private boolean voicePower;

    public void setProp(int prop) {
        this.prop = prop;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void enableVoicePower(boolean enable) {
        this.voicePower = enable;
    }
}
