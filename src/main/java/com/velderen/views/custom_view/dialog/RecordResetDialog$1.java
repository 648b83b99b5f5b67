package com.velderen.views.custom_view.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RecordResetDialog$1 extends Handler {
    final RecordResetDialog dialog;

    RecordResetDialog$1(RecordResetDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Clears and hides the error tip for any message, whatever its what value.
     */
    @Override public void handleMessage(Message msg) {
        dialog.errorTip.setText("");
        dialog.errorTip.setVisibility(View.GONE);
    }
}
