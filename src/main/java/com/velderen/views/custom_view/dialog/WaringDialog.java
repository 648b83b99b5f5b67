/*
 * Builds a one-button prompt: the constructor fills the shared confirm layout with the prompt
 * title, hides its quit button and makes the submit button dismiss the dialog, and setContent then
 * shows a message in the content view.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.velderen.R;

/**
 * A warning with a single button that closes it.
 */
public class WaringDialog extends Dialog {

    private TextView contentView;

    public WaringDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_confirm_operator);
        ((TextView) findViewById(R.id.common_dialog_title)).setText(R.string.prompt);
        contentView = (TextView) findViewById(R.id.common_dialog_content);
        findViewById(R.id.common_dialog_quit).setVisibility(View.GONE);
        TextView button = (TextView) findViewById(R.id.common_dialog_submit);
        button.setText(R.string.common_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets visibility before the text, so the message appears whatever state the layout left the
     * content view in.
     */
    public void setContent(@StringRes int contentId) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(contentId);
    }
}
