package com.baidu.voicerecognition.android;

/**
 * Stand-in for the Baidu voice recognition SDK's VoiceRecognitionClient.VoiceClientStatusChangeListener
 * (not served; the first-commit code names it by its binary name).
 */
public interface VoiceRecognitionClient$VoiceClientStatusChangeListener {
    void onClientStatusChange(int status, Object obj);

    void onError(int errorType, int errorCode);
}
