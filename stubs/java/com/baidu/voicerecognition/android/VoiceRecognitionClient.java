package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu voice recognition SDK (not served). Recognition runs on Baidu's servers,
 * which this build can't reach, so a started recognition reports CLIENT_STATUS_START_RECORDING and
 * then fails as the SDK does without a network: onError(ERROR_NETWORK, ERROR_NETWORK_UNUSABLE).
 * Callbacks come on the main thread.
 */
public class VoiceRecognitionClient {
    public static final int CLIENT_STATUS_START_RECORDING = 0;
    public static final int CLIENT_STATUS_USER_CANCELED = 61440;
    public static final int ERROR_NETWORK = 0x20000;
    public static final int ERROR_NETWORK_UNUSABLE = 0x20001;
    public static final int START_WORK_RESULT_WORKING = 0;
    public static final int START_WORK_RESULT_NO_TOKEN = 1;

    private static VoiceRecognitionClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apiKey;
    private String secretKey;
    private VoiceRecognitionClient$VoiceClientStatusChangeListener listener;

    private VoiceRecognitionClient() {
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public void setTokenApis(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /**
     * Without token keys nothing starts; otherwise the session fails once the recording started.
     */
    public int startVoiceRecognition(final VoiceRecognitionClient$VoiceClientStatusChangeListener l,
                                     VoiceRecognitionConfig config) {
        if (apiKey == null || secretKey == null) {
            return START_WORK_RESULT_NO_TOKEN;
        }
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onClientStatusChange(CLIENT_STATUS_START_RECORDING, null);
                if (listener == l) {
                    listener = null;
                    l.onError(ERROR_NETWORK, ERROR_NETWORK_UNUSABLE);
                }
            }
        });
        return START_WORK_RESULT_WORKING;
    }

    /**
     * Ends the recording of a running session; the failed session has none left.
     */
    public void speakFinish() {
        listener = null;
    }

    /**
     * Cancels a running session, which then reports CLIENT_STATUS_USER_CANCELED once.
     */
    public void stopVoiceRecognition() {
        final VoiceRecognitionClient$VoiceClientStatusChangeListener l = listener;
        listener = null;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onClientStatusChange(CLIENT_STATUS_USER_CANCELED, null);
                }
            });
        }
    }
}
