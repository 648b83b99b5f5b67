/*
 * Shows a confirmation dialog with a title, an optional message and two buttons. Until a caller
 * swaps in its own listener, tapping either button simply cancels the dialog.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.velderen.R;

public class ConfirmDialog extends Dialog {

    private TextView titleView, messageView, negativeButton, positiveButton;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * setContentView must run before the lookups, because findViewById searches the content view
     * and would otherwise return null. The default buttons reuse clickListener, so both start out
     * as plain "cancel" buttons.
     */
    private void initView() {
        setContentView(R.layout.dialog_confirm_operator);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_content);
        positiveButton = (TextView) findViewById(R.id.common_dialog_submit);
        negativeButton = (TextView) findViewById(R.id.common_dialog_quit);
        setPositiveButton(R.string.common_submit, clickListener);
        setNegativeButton(R.string.common_cancel, clickListener);
        negativeButton.requestFocus();
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(@StringRes int message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void setMessage(CharSequence message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    /**
     * The listener given here replaces the default cancelling one, so a custom listener has to
     * close the dialog itself if that is wanted.
     */
    public void setPositiveButton(@StringRes int buttonText, View.OnClickListener listener) {
        positiveButton.setText(buttonText);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(@StringRes int buttonText, View.OnClickListener listener) {
        negativeButton.setText(buttonText);
        negativeButton.setOnClickListener(listener);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Both default buttons share this listener, so a tap on either one cancels the dialog and
     * fires any cancel listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
}
