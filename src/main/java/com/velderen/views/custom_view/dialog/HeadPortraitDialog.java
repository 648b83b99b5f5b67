/*
 * Shows a bottom sheet with two action buttons and a cancel button. By default the actions are
 * labelled "take pictures" and "select from album", and the second constructor swaps in other
 * string resources. Any tap cancels the dialog first. The first button then calls
 * OnPhotoCallback.photographCallback and the second calls photoFromAlumnCallback, but only if a
 * callback was registered through setCallback.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.edu.viewlibrary.utils.DensityUtils;
import com.velderen.R;

public class HeadPortraitDialog extends Dialog {

    /**
     * These labels are read inside initView, so the second constructor assigns them before calling
     * initView. Otherwise the defaults would already be shown.
     */
    private int photographTextRes = R.string.text_take_pictures, albumTextRes = R.string.text_select_from_album;
    private TextView photographButton, albumButton, cancelButton;
    /**
     * The callback may stay null, and in that case the action buttons only close the dialog.
     */
    OnPhotoCallback callback;

    public HeadPortraitDialog(Context context) {
        super(context, R.style.Base_AppPhotoDialogStyle);
        initView();
    }

    public HeadPortraitDialog(Context context, @StringRes int firstText, @StringRes int secondText) {
        super(context, R.style.Base_AppPhotoDialogStyle);
        this.photographTextRes = firstText;
        this.albumTextRes = secondText;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_head_portrait);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is forced to the full screen width. The height is left to the layout and
        // theme.
        params.width = DensityUtils.getInstance().getScreenWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AppPopupDialogStyle);
        photographButton = (TextView) findViewById(R.id.dialog_photo_take_pictures);
        albumButton = (TextView) findViewById(R.id.dialog_photo_select_album);
        cancelButton = (TextView) findViewById(R.id.dialog_photo_quit);
        photographButton.setText(photographTextRes);
        albumButton.setText(albumTextRes);
        photographButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * The dialog is cancelled before the switch, so every button closes it. The cancel button has
     * no case of its own, so closing is all it does.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
            switch (v.getId()) {
                case R.id.dialog_photo_take_pictures: {
                    if (callback != null) {
                        callback.photographCallback();
                    }
                    break;
                }
                case R.id.dialog_photo_select_album: {
                    if (callback != null) {
                        callback.photoFromAlumnCallback();
                    }
                    break;
                }
            }
        }
    };

    public void setCallback(OnPhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the user's choice after the dialog has already been cancelled.
     */
    public interface OnPhotoCallback {
        /**
         * 调用相机进行拍照
         */
        void photographCallback();

        /**
         * 从相册中选择照片
         */
        void photoFromAlumnCallback();
    }
}
