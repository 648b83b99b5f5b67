/*
 * Lets the user rename a locally stored video. The constructor keeps the video bean and prefills
 * the name input with its display name. Confirming trims the text, writes it into the bean and
 * persists it through the DAO by id, then dismisses. An empty name instead shows an error tip that
 * HideTipHandler clears after a short delay, and the dialog stays open.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.edu.viewlibrary.view.EduInputView;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;

public class RecordResetDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private LocalVideoBean video;
    private boolean hasChanged = false;
    private EduInputView nameInput;
    private TextView confirmButton;
    private LocalVideoDao localVideoDao;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the dialog, normally the UI thread.
     */
    private Handler hideTipHandler = new HideTipHandler(this);
    TextView errorTip;

    /**
     * The video is stored before initViews runs, because initViews reads it to prefill the input.
     */
    public RecordResetDialog(@NonNull Context context, LocalVideoBean video) {
        super(context, 2131362167);
        setContentView(2130968670);
        this.video = video;
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(2131362161);
        setCanceledOnTouchOutside(false);

        localVideoDao = LocalVideoDaoImpl.getInstance();
        errorTip = (TextView) findViewById(R.id.error_tip);
        nameInput = (EduInputView) findViewById(R.id.input_report_name);
        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // With a null video the input stays empty. Otherwise the cursor goes after the last
        // character, e.g. a 9-character name puts it at index 9.
        if (video != null) {
            nameInput.setText(video.getShowFileName());
            nameInput.setSelection(video.getShowFileName().length());
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void onConfirm() {
        // Trimming means a name made only of spaces counts as empty.
        String showName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(showName)) {
            errorTip.setText(2131231192);
            errorTip.setVisibility(View.VISIBLE);
            // Removing any pending message before posting a new one restarts the timer, so the tip
            // stays visible for 500 ms after the last failed confirm.
            hideTipHandler.removeMessages(0);
            hideTipHandler.sendEmptyMessageDelayed(0, 500);
            return;
        }
        // The in-memory bean is updated first, then the same bean and its id are passed to the
        // DAO.
        video.setShowFileName(showName);
        localVideoDao.updateShowFileNameById(video, video.getId());
        this.dismiss();
    }

    public void showSafely() {
        // Repeated calls leave an already visible dialog as it is.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm: {
                onConfirm();
                break;
            }
            case R.id.cancel: {
                this.dismiss();
                break;
            }
            default: {
            }
        }
    }

    static class HideTipHandler extends Handler {
        final RecordResetDialog dialog;

        HideTipHandler(RecordResetDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Any message clears the tip, whatever its what value.
         */
        @Override public void handleMessage(Message msg) {
            dialog.errorTip.setText("");
            dialog.errorTip.setVisibility(View.GONE);
        }
    }
}
