/*
 * Offers a download of a courseware or cloud resource and shows its progress. setBean works out
 * the download URL and file extension from the bean's type, fills in the message and resets the
 * dialog to "not downloaded". Tapping confirm starts the download through CallServer, and the
 * FileCallback writes the file into the download directory while its callbacks update status and
 * the progress UI. After a successful download, confirm hides the dialog and passes the bean to
 * the play listener. Cancel stops OkGo requests tagged "downFileTag" and cancels the dialog.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.NumberProgressBar;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CloudBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.http.CallServer;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ProgressDialog extends Dialog implements View.OnClickListener {

    private TextView titleView, messageView, confirmButton, cancelButton;
    private NumberProgressBar progressBar;
    private CallServer callServer;
    /**
     * Despite its name, fileName holds the URL's extension. For "…/doc/a.mp4" it becomes "mp4". If
     * the URL has no dot, lastIndexOf returns -1 and fileName becomes the whole URL.
     */
    private String downloadUrl, fileName;
    /**
     * -1：未下载，0：已下载，2：正在下载
     */
    int status = -1;
    private BaseBean bean;
    private IPlayCourseListener playListener;

    public ProgressDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        callServer = CallServer.getInstance();
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_download_progress);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is 75% of the screen width, so a 1080 px screen gives 810 px.
        params.width = (int) (DensityUtils.getInstance().getScreenWidth() * 0.75f);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_download_progress_message);
        progressBar = (NumberProgressBar) findViewById(R.id.dialog_download_progress_bar);
        confirmButton = (TextView) findViewById(R.id.common_dialog_submit);
        cancelButton = (TextView) findViewById(R.id.common_dialog_quit);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Picks the UI state from status. While downloading, the confirm button is hidden, and its
     * text is set so the label is ready for when it shows again. The failure branch ignores the
     * progress argument and resets the bar to 0.
     */
    private void updateProgress(int progress) {
        if (status == 2) {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setBackgroundResource(R.drawable.common_selector_for_button_and_cancel);
            titleView.setText(R.string.text_download_progress);
            confirmButton.setText(R.string.text_progress_background);
            progressBar.setProgress(progress);
        } else if (status == 0) {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.common_selector_for_button_and_button);
            titleView.setText(R.string.text_download_success);
            confirmButton.setText(R.string.common_close_now);
            progressBar.setProgress(progress);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.common_selector_for_button_and_button);
            titleView.setText(R.string.text_download_fail);
            confirmButton.setText(R.string.text_progress_background);
            progressBar.setProgress(0);
        }
    }

    private void updateContent() {
        // A bean of none of these types keeps the previous URL and file name.
        if (bean instanceof CoursewareBean) {
            CoursewareBean resBean = (CoursewareBean) bean;
            // The bean holds a path that is relative to the stored server address.
            downloadUrl = PrefUtils.getServerAddress() + resBean.getResourceUrl();
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
            // The resource size must be a numeric string, because Integer.parseInt throws
            // otherwise.
            messageView.setText(getContext().getString(R.string.text_progress_message_content, resBean.getTeaName(), resBean.getResourceName() + "." + fileName + "(" + FileUtils.formatFileSize(Integer.parseInt(resBean.getResourceSize())) + ")", resBean.getCourseName()));
        } else if (bean instanceof CloudBean) {
            CloudBean resBean = (CloudBean) bean;
            downloadUrl = PrefUtils.getServerAddress() + resBean.getFolName();
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
            // The folder name serves both as the URL path and as the first format argument.
            messageView.setText(getContext().getString(R.string.text_progress_message_content, resBean.getFolName(), resBean.getResName() + "." + fileName, resBean.getResTypeName()));
        } else if (bean instanceof CoursewareCollectBean) {
            CoursewareCollectBean resBean = (CoursewareCollectBean) bean;
            downloadUrl = PrefUtils.getServerAddress() + resBean.getResourceUrl();
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
            // The third format argument is left empty because this bean type provides no course
            // name.
            messageView.setText(getContext().getString(R.string.text_progress_message_content, resBean.getTeaName(), resBean.getResourceName() + "." + fileName, ""));
        }
        // Each new bean starts in the "not downloaded" state with download and cancel labels,
        // whatever the previous bean's state was.
        progressBar.setProgress(0);
        status = -1;
        titleView.setText(R.string.text_download_progress);
        confirmButton.setText(R.string.common_download_now);
        cancelButton.setText(R.string.common_cancel);
    }

    private void startDownload() {
        // The target file name is built by FileUtils from the full URL and the extension worked
        // out in updateContent.
        callServer.download(downloadUrl, new FileCallback(FileUtils.getDownloadDir().getAbsoluteFile().getPath(), FileUtils.createFileName(downloadUrl, fileName)) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                status = 2;
                // The percentage is computed in float and then truncated. For 512 of 2048 bytes,
                // 512 / 2048 * 100 = 25.
                updateProgress((int) (currentSize * 1.0f / totalSize * 100));
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                status = 0;
                updateProgress(100);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure goes back to status -1, so the next confirm tap starts a fresh
                // download.
                status = -1;
                updateProgress(0);
            }
        });
    }

    public void setBean(BaseBean bean) {
        this.bean = bean;
        updateContent();
    }

    public void setPlayCourseListener(IPlayCourseListener playCourseListener) {
        this.playListener = playCourseListener;
    }

    /**
     * Any view other than the cancel button counts as confirm.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_dialog_quit) {
            // Stops any OkGo request carrying this tag before the dialog is cancelled.
            OkGo.getInstance().cancelTag("downFileTag");
            cancel();
        } else {
            if (status == -1) {
                // Status is set to 2 before the download starts, so further confirm taps are
                // ignored until the download succeeds or fails.
                status = 2;
                startDownload();
            } else if (status == 0) {
                // hide() keeps the dialog instance and its state, so it can be shown again with
                // the finished download intact.
                hide();
                if (playListener != null) {
                    playListener.onPlayCourseListener(bean);
                }
            }
        }
    }
}
