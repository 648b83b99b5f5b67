package com.velderen.views.custom_view.dialog;

import android.os.Handler;
import android.os.Message;

import com.edu.viewlibrary.utils.EduLog;

/**
 * Acts on dialog.status at delivery time. It ignores messages other than 16 and does nothing while
 * recognizer is null.
 */
class SpeakDialog$EventHandler extends Handler {
    SpeakDialog$EventHandler(SpeakDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void handleMessage(Message msg) {
        if (dialog.recognizer != null && msg.what == 16) {
            if (SpeakDialog$SpeakStatus.IDEA == dialog.status) {
                // Clearing the text stops a previous session's result from being delivered.
                dialog.recognizedText = null;
                dialog.hintText.setText(2131231278);
                if (dialog.recognizer != null) {
                    dialog.recognizer.startVoiceRecognition(dialog.statusListener, dialog.createConfig());
                }
            } else if (SpeakDialog$SpeakStatus.PREPARE == dialog.status) {
                dialog.hintText.setText(2131231281);
            } else if (SpeakDialog$SpeakStatus.RESULTS == dialog.status) {
                dialog.recognizedText = dialog.extractText(msg.obj);
            } else if (SpeakDialog$SpeakStatus.FINISH == dialog.status) {
                dialog.hintText.setText(2131231279);
                dialog.recognizedText = dialog.extractText(msg.obj);
                dialog.finishSpeaking();
            } else if (SpeakDialog$SpeakStatus.CANCEL == dialog.status) {
                dialog.recognizer.stopVoiceRecognition();
                EduLog.log("speak_dialog_log", "停止说话");
            }
        }
    }

    final SpeakDialog dialog;
}
