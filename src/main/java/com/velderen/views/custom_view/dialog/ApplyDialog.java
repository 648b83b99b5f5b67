/*
 * A modal input dialog with a title, one text field and two text buttons, set up through chained
 * setters that each return the dialog. The dialog watches its own field and enables the confirm
 * button only while the field holds text. Touching outside does not close it, and nothing here
 * dismisses it, so the supplied click listeners must do that.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velderen.R;

public class ApplyDialog extends Dialog implements TextWatcher {
    private TextView titleView;
    private EditText inputView;
    private TextView cancelButton;
    private TextView confirmButton;

    public ApplyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_apply_dialog);

        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.dialog_title);
        inputView = (EditText) findViewById(R.id.dialog_input);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);

        // Registering the dialog itself as watcher makes afterTextChanged run after every edit of
        // the field.
        inputView.addTextChangedListener(this);

    }

    public ApplyDialog setTitleText(@StringRes int textId) {
        titleView.setText(textId);
        return this;
    }

    public ApplyDialog setCancelButton(@StringRes int textId,
                                       View.OnClickListener onClickListener) {
        cancelButton.setText(textId);
        cancelButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Returns the raw text, untrimmed; whitespace-only input counts as text and also enables
     * confirm.
     */
    public String getInputText() {
        return inputView.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "a" enables confirm, and deleting it again disables confirm; a single
        // space also enables it, since TextUtils.isEmpty only checks for null or length zero.
        if (TextUtils.isEmpty(inputView.getText())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    public ApplyDialog setConfirmButton(@StringRes int textId,
                                        View.OnClickListener onClickListener) {
        confirmButton.setText(textId);
        confirmButton.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
