package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.velderen.R;
import com.velderen.listener.OnMultiClickListener;
import com.velderen.utils.FileUtils;

/**
 * Previews a recorded video file in a full-screen dialog. Tapping the cover image plays the file
 * through the VideoView, but only if the file existed when the path was last set. When playback
 * completes, the cover comes back. The reset, delete and upload buttons pass the user's choice to
 * RecordPlayListener, while the close button dismisses the dialog. show() is overridden to stretch
 * the window to fill the screen after it appears.
 */
public class PlayRecordDialog extends Dialog implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private VideoView videoView;
    private ImageView coverImage;
    private TextView uploadButton, resetButton, deleteButton, closeButton;
    RecordPlayListener listener;
    private String recordPath;
    /**
     * Set only by setRecordPath, so a file that is deleted or created later is not noticed until
     * the path is set again.
     */
    private boolean fileExists = false;

    /**
     * The listener is called without a null check by the reset, delete and upload buttons, so
     * callers must pass a non-null one.
     */
    public PlayRecordDialog(Context context, String recordPath, RecordPlayListener listener) {
        super(context, R.style.AppDialogTheme);
        // The content view must be set before initView looks up its views.
        setContentView(R.layout.view_my_class_play_review);
        this.recordPath = recordPath;
        this.listener = listener;
        initView();
        setRecordPath(recordPath);
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.play_review_video_view);
        coverImage = (ImageView) findViewById(R.id.play_review_cover_image);
        uploadButton = (TextView) findViewById(R.id.play_review_submit_button);
        resetButton = (TextView) findViewById(R.id.play_review_reset_button);
        deleteButton = (TextView) findViewById(R.id.play_review_delete_button);
        closeButton = (TextView) findViewById(R.id.play_review_close_button);
        videoView.setOnCompletionListener(this);
        coverImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // The upload button gets its own OnMultiClickListener rather than the shared onClick,
        // which is why the switch below has no upload case.
        uploadButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                listener.uploadRecordFile();
            }
        });
    }

    /**
     * If the file was missing, a tap on the cover does nothing and the cover stays visible.
     */
    private void playRecord() {
        if (fileExists) {
            coverImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(recordPath);
            videoView.start();
        }
    }

    /**
     * Guarded so that repeated calls do not show a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The flag is reset first, so a new path that does not exist clears an earlier true value. A
     * video that is already playing keeps playing from the old path.
     */
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
        fileExists = false;
        if (FileUtils.isFileExist(recordPath)) {
            fileExists = true;
        }
    }

    @Override
    public void onClick(View v) {
        // The upload button is missing here because its own listener handles it.
        switch (v.getId()) {
            case R.id.play_review_cover_image: {
                playRecord();
                break;
            }
            case R.id.play_review_reset_button: {
                listener.resetRecordFileName();
                break;
            }
            case R.id.play_review_delete_button: {
                listener.deleteRecordFile();
                break;
            }
            case R.id.play_review_close_button: {
                dismiss();
                break;
            }
        }
    }

    /**
     * The layout attributes are applied after super.show(), so they replace the theme's window
     * size. Zero decor padding lets the content reach the edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Swaps the video back for the cover, so the next tap on the cover replays the file from the
     * start.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
    }

    public interface RecordPlayListener {
        /**
         * 重置文件名
         */
        void resetRecordFileName();

        /**
         * 上传录制文件
         */
        void uploadRecordFile();

        /**
         * 删除录制文件
         */
        void deleteRecordFile();
    }
}
