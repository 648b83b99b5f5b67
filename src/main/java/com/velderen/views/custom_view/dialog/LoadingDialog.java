/*
 * Shows a loading dialog with an animated image and a message, whose views are filled in by
 * ButterKnife from the inflated layout. startLoading starts the frame animation and shows the
 * dialog. dismissLoading stops the animation and closes the dialog, while a user cancel also stops
 * the animation and notifies the listener registered through setDismissListener. Registering any
 * cancel listener turns off cancel-on-outside-touch.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velderen.R;
import com.velderen.views.custom_view.LoadingView;

public class LoadingDialog extends Dialog implements LoadingView {

    @Bind(R.id.common_loading_img)
    protected ImageView mLoadingImg;
    @Bind(R.id.common_loading_text)
    protected TextView mLoadingText;

    /**
     * Read from the image's drawable after binding, so the layout's image must hold an
     * AnimationDrawable or the cast fails.
     */
    AnimationDrawable animation;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(view);

        // Binding has to happen before the next line, which reads mLoadingImg.
        ButterKnife.bind(this, view);
        animation = (AnimationDrawable) mLoadingImg.getDrawable();
    }

    public void startLoading() {
        // Starting the animation is posted to the image's message queue, so it runs after the
        // show() below has queued the window.
        mLoadingImg.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        show();
    }

    public void setMessage(@StringRes int messageRes) {
        mLoadingText.setText(messageRes);
    }

    /**
     * The listener runs only when the dialog is cancelled, for example by the back key. A dismiss
     * through dismissLoading does not call it.
     */
    public void setDismissListener(final LoadingView.LoadingViewDismiss dismissListener) {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopAnimation();
                dismissListener.onDismiss();
            }
        });
    }

    /**
     * Does nothing if the dialog is not showing, so calling it twice is harmless.
     */
    public void dismissLoading() {
        if (isShowing()) {
            stopAnimation();
            dismiss();
        }
    }

    protected void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * Registering a listener, including through setDismissListener, switches off outside-touch
     * cancelling but keeps the dialog cancelable with back. This overrides the true value set in
     * initView.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        super.setOnCancelListener(listener);
    }
}
