package com.velderen.views.custom_view.dialog;

/**
 * Receives the recognized text when a session ends in FINISH. The text can be null.
 */
public interface SpeakDialog$SpeakCompleteListener {
    public void speakComplete(CharSequence text);
}
