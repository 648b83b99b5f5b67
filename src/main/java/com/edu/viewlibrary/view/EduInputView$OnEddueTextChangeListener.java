package com.edu.viewlibrary.view;

/**
 * Called after every edit with the full current text, clears included.
 */
public interface EduInputView$OnEddueTextChangeListener{
    void onAfterTextChanged(CharSequence str);
}
