/*
 * Inflates its layout into itself as a horizontal row and keeps the input and the three optional
 * buttons. The send button and the editor action both go through send, which differs only in
 * whether the editor listener gets first choice. The field is cleared only when a listener
 * received the text and that text is not empty; with no listener set, nothing happens and the text
 * stays.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velderen.R;

/**
 * Message input bar: voice, text, emoji and add buttons and a send button. Send hands the trimmed
 * text to OnSendMsgListener and clears the field; the keyboard's send action goes to
 * OnSendEditActionListener when one is set, else also to OnSendMsgListener.
 */
public class EduSendMsgView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText mEditText;
    private View mVoiceView;
    private View mIconView;
    private View mAddView;
    private OnSendMsgListener mSendMsgListener;
    private OnSendEditActionListener mEditActionListener;

    public EduSendMsgView(Context context) {
        this(context, null);
    }

    public EduSendMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in code, after the XML attributes are applied, so the inflated children always lay
        // out in a row.
        setOrientation(HORIZONTAL);
        // Inflating with this as the root attaches the layout's views as children here, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_edu_send_msg, this);
        mEditText = (EditText) findViewById(R.id.send_msg_input);
        mVoiceView = findViewById(R.id.send_msg_voice);
        mIconView = findViewById(R.id.send_msg_icon);
        mAddView = findViewById(R.id.send_msg_add);
        findViewById(R.id.send_msg_send).setOnClickListener(this);
        mEditText.setOnEditorActionListener(this);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room in the row.
     */
    public void setMsgVoiceVisibility(boolean visible) {
        mVoiceView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMsgIconVisibility(boolean visible) {
        mIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMsgAddVisibility(boolean visible) {
        mAddView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSendMsgListener(OnSendMsgListener listener) {
        mSendMsgListener = listener;
    }

    public void setEditorActionListener(OnSendEditActionListener listener) {
        mEditActionListener = listener;
    }

    @Override
    public void onClick(View v) {
        send(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's send action, or a hardware Enter only on key down, so the key's
        // up event does not send a second time.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            send(true);
            // Returning true marks the action handled; other actions return false and get the
            // editor's default handling.
            return true;
        }
        return false;
    }

    private void send(boolean fromEditor) {
        String text = mEditText.getText().toString().trim();
        // An editor send prefers the editor listener; a button click, or an editor send with no
        // editor listener set, goes to the message listener.
        if (fromEditor && mEditActionListener != null) {
            mEditActionListener.onSendEditAction(text);
        } else if (mSendMsgListener != null) {
            mSendMsgListener.onSendMsgListener(text);
        } else {
            // No listener took the text, so the field keeps what was typed.
            return;
        }
        // Text is handed on even when empty after trim; only non-empty text clears the field, so
        // whitespace typed alone stays.
        if (text.length() > 0) {
            mEditText.setText("");
        }
    }

    public interface OnSendMsgListener {
        void onSendMsgListener(String msg);
    }

    public interface OnSendEditActionListener {
        void onSendEditAction(String msg);
    }
}
