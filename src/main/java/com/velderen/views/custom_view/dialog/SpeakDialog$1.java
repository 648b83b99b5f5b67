package com.velderen.views.custom_view.dialog;

import android.os.Message;
import android.view.View;

import com.baidu.voicerecognition.android.VoiceRecognitionClient$VoiceClientStatusChangeListener;
import com.edu.viewlibrary.utils.EduLog;

/**
 * Turns recognizer status codes into SpeakStatus values and posts message 16. Only codes 5 and 10
 * forward the payload, which extractText parses. Unlisted codes are ignored.
 */
class SpeakDialog$1 implements VoiceRecognitionClient$VoiceClientStatusChangeListener {
    SpeakDialog$1(SpeakDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only logs the two values.
     */
    @Override public void onError(int i, int i1) {
        EduLog.log("speak_dialog_log", "onNetWorkStatusChange i " + i + ", i1 " + i1);
    }

    @Override public void onClientStatusChange(int i, Object o) {
        switch (i) {
            case 0: {
                dialog.status = SpeakDialog$SpeakStatus.PREPARE;
                dialog.eventHandler.sendEmptyMessage(16);
                break;
            }
            // Unlike the other codes, code 4 changes the views directly here instead of going
            // through eventHandler.
            case 4: {
                dialog.hintText.setText(2131231279);
                dialog.stopButton.setVisibility(View.GONE);
                dialog.cancelView.setVisibility(View.GONE);
                dialog.recognizer.speakFinish();
                break;
            }
            case 61440: {
                dialog.status = SpeakDialog$SpeakStatus.CANCEL;
                dialog.eventHandler.sendEmptyMessage(16);
                break;
            }
            case 5: {
                dialog.status = SpeakDialog$SpeakStatus.FINISH;
                Message msg = dialog.eventHandler.obtainMessage(16, o);
                dialog.eventHandler.sendMessage(msg);
                break;
            }
            case 10: {
                dialog.status = SpeakDialog$SpeakStatus.RESULTS;
                Message msg = dialog.eventHandler.obtainMessage(16, o);
                dialog.eventHandler.sendMessage(msg);
                break;
            }
        }
    }

    final SpeakDialog dialog;
}
