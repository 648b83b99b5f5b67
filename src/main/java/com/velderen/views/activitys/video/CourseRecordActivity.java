/*
 * Records video through a presenter. The activity hosts a SurfaceView preview, passes surface
 * lifecycle events and button taps to the presenter, and implements CourseRecordView so the
 * presenter can update the recording controls, open the review dialog and report delete and upload
 * results. onCreate initialises the presenter, registers the surface callback and then starts the
 * presenter; the callback removes itself when the surface is destroyed, and onRestart registers a
 * new one. showDialog stores the LocalVideoBean that the later delete, rename and upload actions
 * work on. Back, whether the key or the on-screen button, first asks for confirmation, and only
 * the confirm button exits the presenter and finishes the activity.
 */
package com.velderen.views.activitys.video;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.net.okserver.upload.UploadManager;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.presenter.CourseRecordPresenter;
import com.velderen.mvp.presenter.impl.CourseRecordPresenterImpl;
import com.velderen.mvp.views.CourseRecordView;
import com.velderen.utils.ClickUtil;
import com.velderen.utils.FileUtils;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.PlayRecordDialog;
import com.velderen.views.custom_view.dialog.RecordResetDialog;
import com.velderen.views.custom_view.dialog.WaringDialog;
import com.velderen.views.utils.PermissionHelper;

@MvpClass(mvpClass = CourseRecordPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_course_record)
public class CourseRecordActivity extends BasicActivity<CourseRecordPresenter> implements CourseRecordView, PlayRecordDialog.RecordPlayListener {

    @Bind(R.id.surface_view)
    SurfaceView mPreview;
    @Bind(R.id.facetime_status)
    ImageView mRecordStatus;
    @Bind(R.id.cture_time_state)
    ImageView mCurTimeState;
    @Bind(R.id.cture_time)
    Chronometer mCurrentTime;
    @Bind(R.id.video_finish)
    ImageView mRecordFinish;
    @Bind(R.id.video_pause)
    ImageView mRecordPause;
    @Bind(R.id.facetime_switch)
    ImageView mRecordSwitch;

    /**
     * mHolder and mCallBack are set together in initCameraView and cleared in surfaceDestroyed;
     * onRestart takes a null mCallBack as the sign that a new callback is needed.
     */
    SurfaceHolder mHolder;
    /**
     * Set only by showDialog; deleteRecordFile, resetRecordFileName and uploadRecordFile all pass
     * this value, so it is null until the first review dialog is shown.
     */
    private LocalVideoBean uploadInfo;
    private UploadManager uploadManager;

    private PlayRecordDialog recordDialog;
    SurfaceHolder.Callback mCallBack;

    ConfirmDialog mConfirmDialog;

    /**
     * mPreview must already be bound when this runs, because getHolder is called on it. The
     * presenter receives the holder only in surfaceCreated.
     */
    private void initCameraView() {
        mHolder = mPreview.getHolder();
        mCallBack = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                // The new format and size are not passed on; the presenter only learns that the
                // surface changed.
                getPresenter().cameraSurfaceChanged();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                getPresenter().cameraSurfaceCreated(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // On destruction the callback unregisters itself and clears both fields before
                // notifying the presenter. onRestart registers a new one.
                if (null != mHolder) {
                    mHolder.removeCallback(mCallBack);
                    mHolder = null;
                }
                mCallBack = null;
                getPresenter().cameraSurfaceDestory();
            }
        };
        mHolder.addCallback(mCallBack);
    }

    /**
     * Each call builds a new dialog and replaces mConfirmDialog. The message resource id, not the
     * title, decides whether confirming leaves the screen.
     */
    private void showConfirmDialog(int title, int message) {
        mConfirmDialog = new ConfirmDialog(this, R.style.AlertDialogCustom);
        mConfirmDialog.setTitle(title);
        mConfirmDialog.setMessage(message);
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mConfirmDialog = null;
            }
        });
        mConfirmDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first for every message, including ones that leave the
                // screen open.
                mConfirmDialog.cancel();
                // Only the exit prompts close the recording screen
                switch (message) {
                    case R.string.recording_exit_prompt_rec:
                    case R.string.recording_exit_prompt_ord:
                        // The presenter is told to exit before finish() starts tearing down the
                        // activity.
                        getPresenter().exit();
                        finish();
                        break;
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Every bound button lands here. The record button first asks for camera and storage
     * permission and starts recording only if both are granted; otherwise it shows a short toast.
     */
    @OnClick({R.id.facetime_status, R.id.video_pause, R.id.video_finish, R.id.back, R.id.facetime_switch})
    protected void cameraSwitch(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.facetime_status:
                // The grant result comes back through onRequestPermissionsResult below, which
                // hands it on to PermissionHelper.
                PermissionHelper.requestPermissions(CourseRecordActivity.this,
                        () -> getPresenter().startRecord(),
                        () -> Toast.makeText(CourseRecordActivity.this, "请打开权限设置", Toast.LENGTH_SHORT).show(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.video_finish:
                getPresenter().stopRecord();
                break;
            case R.id.video_pause:
                getPresenter().pauseRecord();
                break;
            case R.id.facetime_switch:
                // The camera cannot be switched while a recording is running; the user gets a
                // notice instead.
                if (getPresenter().isRecording()) {
                    toast(R.string.record_off_switch_camera);
                } else {
                    getPresenter().cameraSwitch();
                }
                break;
        }
    }


    /**
     * The review dialog closes whether or not the delete worked; only a successful delete shows a
     * toast.
     */
    @Override
    public void deleteFileResult(boolean isSuccess) {
        if (isSuccess)
            toast(R.string.notice_delete_success);
        recordDialog.dismiss();
    }

    @Override
    public void deleteRecordFile() {
        if (getPresenter() != null)
            getPresenter().deleteRecordFile(uploadInfo);
    }

    /**
     * Gives other code direct access to the preview surface view.
     */
    public SurfaceView getCameraView() {
        return this.mPreview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The upload manager is fetched once here and used later by saveRecordFile to set the
        // target folder.
        uploadManager = UploadManager.getInstance();
    }

    @Override
    public void netChanged(boolean isConnect) {

    }

    /**
     * super is never called, so Back never closes the screen by itself. While recording, the
     * prompt uses the recording-specific title and message.
     */
    @Override
    public void onBackPressed() {
        if (getPresenter().isRecording()) {
            showConfirmDialog(R.string.recording_exit, R.string.recording_exit_prompt_rec);
        } else {
            showConfirmDialog(R.string.exit, R.string.recording_exit_prompt_ord);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the presenter is initialised before the surface callback can reach
        // it, and onStart runs last. With no presenter, none of this setup happens.
        if (getPresenter() != null) {
            getPresenter().init();
            initCameraView();
            getPresenter().onStart();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before super runs its own teardown.
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the background: the callback removed itself with the old preview surface, so
        // it is registered again to reach the presenter when the new surface is created.
        if (mCallBack == null) {
            initCameraView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on while this activity is in the foreground; nothing in this class
        // clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Android calls this when the user chooses to leave, for example with Home, and the
        // presenter is told about it.
        getPresenter().onUserLeaveHint();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void resetRecordFileName() {
        // Opens the rename dialog for the video stored by showDialog.
        RecordResetDialog dialog = new RecordResetDialog(this, uploadInfo);
        dialog.showSafely();
    }

    @Override
    public void saveRecordFile() {

        // The upload target folder and the save location are both the record directory, so a saved
        // video is placed where the uploader looks.
        uploadManager.setTargetFolder(FileUtils.getRecordDir().getPath());
        // Arguments are the folder, the presenter's current file path, the current time formatted
        // by DateUtils, and that file's size.
        getPresenter().saveRecordVideo(FileUtils.getRecordDir().getPath(),
                getPresenter().getFilePath(),
                DateUtils.formatDate(System.currentTimeMillis()),
                FileUtils.getFileSize(getPresenter().getFilePath()));
    }

    @Override
    public void setRecordStatus(boolean isRecording) {
        // Starting resets the chronometer base to now, so it counts from zero each time; for
        // example, 65 seconds later it shows 01:05. Finish becomes visible and the record and
        // switch buttons are hidden.
        if (isRecording) {
            mCurrentTime.setBase(SystemClock.elapsedRealtime());
            mRecordFinish.setVisibility(View.VISIBLE);
            mRecordStatus.setVisibility(View.GONE);
            mRecordSwitch.setVisibility(View.GONE);
            mCurTimeState.setImageResource(R.drawable.shape_radio_recording);
            mCurrentTime.start();
        } else {
            // Stopping freezes the chronometer on its last value and shows the record and switch
            // buttons again; the pause button is left as it is.
            mRecordFinish.setVisibility(View.GONE);
            mCurTimeState.setImageResource(R.drawable.shape_radio_record_start);
            mRecordStatus.setVisibility(View.VISIBLE);
            mRecordSwitch.setVisibility(View.VISIBLE);
            mCurrentTime.stop();
        }
    }

    @Override
    public void setRemainderTime(long millis) {

    }

    @Override
    public void showDialog(LocalVideoBean videoInfo) {
        // The activity passes itself as the dialog's RecordPlayListener, so the dialog's delete,
        // rename and upload actions call back into this class using this stored bean.
        uploadInfo = videoInfo;
        recordDialog = new PlayRecordDialog(this, getPresenter().getFilePath(), this);
        recordDialog.showDialog();
    }

    @Override
    public void showWaringInfo(int contentId) {
        // Every call creates and shows a new warning dialog.
        WaringDialog waringDialog = new WaringDialog(this, R.style.AlertDialogCustom);
        waringDialog.setContent(contentId);
        waringDialog.show();
    }

    @Override
    public void uploadError() {
        toast(R.string.upload_fail);
    }

    @Override
    public void uploadRecordFile() {
        // An upload starts only if ClickUtil accepts the tap and a presenter exists.
        if (ClickUtil.isValidClick() && getPresenter() != null) {
            getPresenter().uploadVideo(uploadInfo);
        }

    }

    @Override
    public void uploadResult(boolean isSuccess) {
        if (isSuccess)
            toast(R.string.update_success);
        // As with delete, the dialog closes on either result and only success shows a toast.
        recordDialog.dismiss();
    }
}
