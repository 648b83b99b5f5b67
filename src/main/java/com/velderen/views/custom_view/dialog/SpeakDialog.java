/*
 * Runs a speech-recognition session with VoiceRecognitionClient and shows its progress. start
 * shows the dialog, sets status to IDEA and posts message 16. EventHandler reads the shared status
 * field on each message 16 and acts on it: it starts recognition, updates the hint, stores text,
 * finishes or stops. RecognizerStatusListener maps client status codes to SpeakStatus values and
 * posts message 16, some with the result object attached. finishSpeaking hides the dialog, then
 * either hands the recognized text to the listener or switches to CANCEL. release frees the
 * recognizer instance.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionClient$VoiceClientStatusChangeListener;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;

import java.util.List;

public class SpeakDialog extends Dialog implements View.OnClickListener {
    private ImageView micIcon;
    String recognizedText;
    TextView hintText;
    private TextView doneButton;
    TextView cancelView;
    TextView stopButton;
    /**
     * Written by start, finishSpeaking and the status listener, and read only when EventHandler
     * handles a message. The last value written before handling decides the branch.
     */
    SpeakStatus status;
    private SpeakCompleteListener completeListener;
    VoiceRecognitionClient recognizer;

    EventHandler eventHandler = null;
    VoiceRecognitionClient$VoiceClientStatusChangeListener statusListener = new RecognizerStatusListener(this);


    public SpeakDialog(Context context) {
        super(context, 2131361993);
        setContentView(2130968675);
        // Built in the constructor, so it is bound to the looper of the constructing thread.
        eventHandler = new EventHandler(this);
        initViews();
    }

    /**
     * Returns null for null input, for input that is not a List, and for an empty list. For a list
     * of lists, it joins the first candidate's word from each non-empty inner list, e.g.
     * [[a,b],[],[c]] gives the words of a and c. Otherwise it returns toString of the first
     * element.
     */
    String extractText(Object status) {
        String text = null;
        if (status == null || !(status instanceof List)) {
            return null;
        }
        // results arrive either as lists of candidates or as plain values
        List<?> tempObj = (List<?>) status;
        if (tempObj.size() > 0) {
            if (tempObj.get(0) instanceof List<?>) {
                List<List<Candidate>> temp = (List<List<Candidate>>) status;
                StringBuffer buffer = new StringBuffer();
                for (List<Candidate> list : temp) {
                    if (list != null && list.size() > 0) {
                        buffer.append(list.get(0)
                                .getWord());
                    }
                }
                text = buffer.toString();
            } else {
                text = tempObj.get(0)
                        .toString();
            }
        }
        return text;
    }

    private void initViews() {
        micIcon = findViewById(R.id.mic_icon);
        hintText = findViewById(R.id.speak_hint);
        cancelView = findViewById(R.id.cancel_speak);
        doneButton = findViewById(R.id.done_speak);
        stopButton = findViewById(R.id.stop_speak);
        doneButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        recognizer = VoiceRecognitionClient.getInstance(getContext()
                .getApplicationContext());
        // Token values come from two string resources. They are set before any recognition can
        // start, because start is only callable after construction.
        recognizer.setTokenApis(ResUtils.getString(2131230819), ResUtils.getString(2131230820));
    }

    final VoiceRecognitionConfig createConfig() {
        // A new config is built each time the handler starts recognition.
        VoiceRecognitionConfig config = new VoiceRecognitionConfig();
        config.setProp(20000);
        config.setLanguage("cmn-Hans-CN");
        config.enableVoicePower(false);
        return config;
    }

    private void prepareView() {
    }

    private void releaseResources() {
    }


    public void start() {
        // Stop and cancel are made visible again because the stop click and client status 4 hide
        // them during a session.
        stopButton.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        this.show();
        prepareView();
        // Status is set after show, and the posted message 16 makes the handler start recognition.
        status = SpeakStatus.IDEA;
        eventHandler.sendEmptyMessage(16);
    }

    public void setCompleteListener(SpeakCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Reached from the done button and from FINISH handling. With FINISH, the listener gets
     * recognizedText, which may be null. In any other state, the status becomes CANCEL and message
     * 16 makes the handler call stopVoiceRecognition.
     */
    public void finishSpeaking() {
        this.hide();
        releaseResources();
        if (SpeakStatus.FINISH != status) {
            status = SpeakStatus.CANCEL;
            eventHandler.sendEmptyMessage(16);
        } else if (completeListener != null) {
            completeListener.speakComplete(recognizedText);
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.releaseInstance();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_speak: {
                finishSpeaking();
                break;
            }
            case R.id.stop_speak: {
                // Ends voice input and hides stop and cancel. The final text arrives later through
                // client status 5.
                hintText.setText(2131231279);
                cancelView.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                recognizer.speakFinish();
                break;
            }
            default: {
            }
        }
    }

    public interface SpeakCompleteListener {
        public void speakComplete(CharSequence text);
    }

    static class RecognizerStatusListener implements VoiceRecognitionClient$VoiceClientStatusChangeListener {
        RecognizerStatusListener(SpeakDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Errors are only logged, and status is left unchanged.
         */
        @Override public void onError(int i, int i1) {
            EduLog.log("speak_dialog_log", "onNetWorkStatusChange i " + i + ", i1 " + i1);
        }

        @Override public void onClientStatusChange(int i, Object o) {
            // Status codes not listed here are ignored.
            switch (i) {
                case 0: {
                    dialog.status = SpeakStatus.PREPARE;
                    dialog.eventHandler.sendEmptyMessage(16);
                    break;
                }
                // Same effect as tapping the stop button.
                case 4: {
                    dialog.hintText.setText(2131231279);
                    dialog.stopButton.setVisibility(View.GONE);
                    dialog.cancelView.setVisibility(View.GONE);
                    dialog.recognizer.speakFinish();
                    break;
                }
                case 61440: {
                    dialog.status = SpeakStatus.CANCEL;
                    dialog.eventHandler.sendEmptyMessage(16);
                    break;
                }
                // Codes 5 and 10 attach o to the message so the handler can extract text. Code 10
                // only stores an intermediate result, while 5 also finishes the session.
                case 5: {
                    dialog.status = SpeakStatus.FINISH;
                    Message msg = dialog.eventHandler.obtainMessage(16, o);
                    dialog.eventHandler.sendMessage(msg);
                    break;
                }
                case 10: {
                    dialog.status = SpeakStatus.RESULTS;
                    Message msg = dialog.eventHandler.obtainMessage(16, o);
                    dialog.eventHandler.sendMessage(msg);
                    break;
                }
            }
        }

        final SpeakDialog dialog;
    }

    static class EventHandler extends Handler {
        EventHandler(SpeakDialog dialog) {
            this.dialog = dialog;
        }

        @Override public void handleMessage(Message msg) {
            // Only what 16 is handled, and only while a recognizer exists.
            if (dialog.recognizer != null && msg.what == 16) {
                if (SpeakStatus.IDEA == dialog.status) {
                    // Text from a previous session is cleared before recognition restarts.
                    dialog.recognizedText = null;
                    dialog.hintText.setText(2131231278);
                    if (dialog.recognizer != null) {
                        dialog.recognizer.startVoiceRecognition(dialog.statusListener, dialog.createConfig());
                    }
                } else if (SpeakStatus.PREPARE == dialog.status) {
                    dialog.hintText.setText(2131231281);
                } else if (SpeakStatus.RESULTS == dialog.status) {
                    dialog.recognizedText = dialog.extractText(msg.obj);
                } else if (SpeakStatus.FINISH == dialog.status) {
                    dialog.hintText.setText(2131231279);
                    dialog.recognizedText = dialog.extractText(msg.obj);
                    dialog.finishSpeaking();
                } else if (SpeakStatus.CANCEL == dialog.status) {
                    dialog.recognizer.stopVoiceRecognition();
                    EduLog.log("speak_dialog_log", "停止说话");
                }
            }
        }

        final SpeakDialog dialog;
    }

    enum SpeakStatus {
        IDEA, PREPARE, RESULTS, FINISH, CANCEL
    }
}
