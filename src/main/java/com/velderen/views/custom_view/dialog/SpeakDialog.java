package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionClient$VoiceClientStatusChangeListener;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;

import java.util.List;

/**
 * Voice input dialog. Each step sets status and then sends message 16 to eventHandler. Final text
 * reaches the complete listener only when status is FINISH.
 */
public class SpeakDialog extends Dialog implements View.OnClickListener {
    private ImageView micIcon;
    String recognizedText;
    TextView hintText;
    private TextView doneButton;
    TextView cancelView;
    TextView stopButton;
    SpeakDialog$SpeakStatus status;
    private SpeakCompleteListener completeListener;
    VoiceRecognitionClient recognizer;

    SpeakDialog$EventHandler eventHandler = null;
    VoiceRecognitionClient$VoiceClientStatusChangeListener statusListener = new SpeakDialog$1(this);


    public SpeakDialog(Context context) {
        super(context, 2131361993);
        setContentView(2130968675);
        eventHandler = new SpeakDialog$EventHandler(this);
        initViews();
    }

    /**
     * Returns null for null, non-List or empty input. For a list of lists, it joins the first
     * candidate's word from each non-empty inner list, so [[a,b],[],[c]] gives "ac". Otherwise it
     * returns the first element's toString().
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
        // The recognizer is built from the application context, not from the dialog's own context.
        recognizer = VoiceRecognitionClient.getInstance(getContext()
                .getApplicationContext());
        recognizer.setTokenApis(ResUtils.getString(2131230819), ResUtils.getString(2131230820));
    }

    /**
     * A fresh config is built each time the handler starts the recognizer from IDEA.
     */
    final VoiceRecognitionConfig createConfig() {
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


    /**
     * The handler reads the status field when the message is handled, not when it is sent. IDEA
     * must be set before message 16 is sent.
     */
    public void start() {
        stopButton.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        this.show();
        prepareView();
        status = SpeakDialog$SpeakStatus.IDEA;
        eventHandler.sendEmptyMessage(16);
    }

    public void setCompleteListener(SpeakCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Any status other than FINISH becomes CANCEL and is passed to the handler. Only FINISH
     * delivers recognizedText, which may be null.
     */
    public void finishSpeaking() {
        this.hide();
        releaseResources();
        if (SpeakDialog$SpeakStatus.FINISH != status) {
            status = SpeakDialog$SpeakStatus.CANCEL;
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
            // Same UI change and recognizer.a() call as status code 4 in the status listener.
            case R.id.stop_speak: {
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

    /**
     * Receives the recognized text when a session ends in FINISH. The text can be null.
     */
    public interface SpeakCompleteListener {
        public void speakComplete(CharSequence text);
    }
}
