/*
 * Presenter for a video recording screen that links camera surface callbacks and record controls
 * to the recording model. The camera is opened on surface creation and in onStart, and released on
 * surface destruction and in onStop; mCameraId picks which camera each open uses. startRecord
 * begins recording and starts a one-second countdown message on mHandler that reposts itself until
 * stopRecord or onDestroy removes it. A model event with code 801 shows a warning and ends
 * recording through stopRecord, but only after init has installed that listener. Save, upload and
 * delete results return through the handler set in onCreate.
 */
package com.velderen.mvp.presenter.impl;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.CourseRecordModel;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.mvp.presenter.CourseRecordPresenter;
import com.velderen.mvp.views.CourseRecordView;
import com.velderen.utils.FileUtils;

@MvpClass(mvpClass = CourseRecordModelImpl.class)
public class CourseRecordPresenterImpl extends CourseRecordPresenter {
    private static final String TAG = "course_record_presenter_log";
    private static final int START_RECORD = 0;
    private static final int STOP_RECORD = 1;
    /**
     * REMAINDER_UPDATE is the only code mHandler acts on.
     */
    private static final int REMAINDER_UPDATE = 2;
    private static final int SWITCH_CAMERA = 3;
    /**
     * Delay in milliseconds between countdown refreshes.
     */
    private static final int UPDATE_INTERVAL = 1000;

    //摄像头前后置切换
    private int mCameraId;

    //控制按键频率
    private long mOperaTime;

    /**
     * Each REMAINDER_UPDATE runs updateRemainderTime, which posts the next one, so the loop lasts
     * until the message is removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REMAINDER_UPDATE:
                    updateRemainderTime();
                    break;
            }
        }
    };

    //初始化model 的监听器
    private void initModel() {
        // Only position changes are acted on; state changes are ignored.
        basicModel.setEventListener(new CourseRecordModel.EventListener() {
            @Override
            public void onRecordStateChanged(int what, int extra) {
            }

            @Override
            public void onRecordPositionChanged(int what, int extra) {
                //录制达到上限时, 结束录制
                if (what == 801) {
                    //检查原因
                    if(((CourseRecordModelImpl)basicModel).isFileSizeCapped()){
                        // The cast relies on the model being CourseRecordModelImpl, the class
                        // named in MvpClass. A file-size cap is checked first, and any other 801
                        // event is reported as the maximum duration.
                        basicView.showWaringInfo(R.string.warn_file_size_capped);
                    }else {
                        basicView.showWaringInfo(R.string.warn_max_duration_reached);
                    }

                    // stopRecord only acts if the model still reports recording and more than a
                    // second has passed since the last stop attempt.
                    stopRecord();
                }
            }
        });
    }


    @Override
    public boolean onCreate(final CourseRecordView view) {
        boolean result = super.onCreate(view);
        if (!result) {
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                // Covers deletion, upload success, save and upload error; other codes are ignored.
                if (what == 2309) {//删除文件结果
                    basicView.deleteFileResult((Boolean) message.obj);
                } else if (what == 513) {//上传视频结果
                    basicView.uploadResult((Boolean) message.obj);
                } else if (what == 2307) {//保存视频结果
                    basicView.showDialog((LocalVideoBean) message.obj);
                } else if (what == 514) {//上传出错
                    basicView.uploadError();
                }
            }
        });

        return true;
    }

    /**
     * 更新剩余时间
     */
    public void updateRemainderTime() {
        // Negative remaining times are clamped before display, so -200 is shown as 0.
        long time = basicModel.getRemainingTime();
        time = time >= 0 ? time : 0;
        basicView.setRemainderTime(time);
        // Reposting here keeps the view updating about once per second.
        mHandler.sendEmptyMessageDelayed(REMAINDER_UPDATE, UPDATE_INTERVAL);
    }

    @Override
    public void cameraSurfaceCreated(SurfaceHolder surfaceHolder) {
        basicModel.setSurfaceHolder(surfaceHolder);
        // The holder is set first so the camera opened for mCameraId has a surface to draw on.
        basicModel.openCamera(mCameraId);
    }

    @Override
    public void cameraSurfaceChanged() {
        basicModel.startPreview();
    }

    @Override
    public void cameraSurfaceDestory() {
        basicModel.releaseCamera();
    }

    @Override
    public void init() {
        initModel();
    }

    @Override
    public void pauseRecord() {

    }

    @Override
    public void onStart() {
        // Reopens the camera for the current mCameraId after onStop released it.
        basicModel.openCamera(mCameraId);
    }

    @Override
    public void uploadVideo(LocalVideoBean localVideoBean) {
        basicModel.uploadVideo(localVideoBean);
    }

    @Override
    public void deleteRecordFile(LocalVideoBean localVideoBean) {
        basicModel.deleteVideo(localVideoBean);
    }

    @Override
    public void onStop() {
        basicModel.releaseCamera();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mHandler.removeMessages(REMAINDER_UPDATE);
        // The countdown is removed before the model is released, so no queued update reaches a
        // released model.
        basicModel.release();
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the screen stops recording, subject to the same one-second guard.
        stopRecord();
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public boolean isRecording() {
        return basicModel.isRecording();
    }

    @Override
    public void stopRecord() {
        if (basicModel.isRecording()) {
            //控制速度
            long recordTime = System.currentTimeMillis();
            // Example: a stop at 5000 ms after an attempt at 4500 ms is refused with a toast and
            // mOperaTime becomes 5000, so the next try must wait another full second.
            if (recordTime - mOperaTime <= 1000) {
                mOperaTime = recordTime;
                basicView.toast(R.string.warn_cant_stop_record);
            } else {
                mOperaTime = recordTime;
                // After the model stops, the countdown is removed and the view is told recording
                // ended before it is asked to save the file.
                basicModel.stopRecording(true);
                mHandler.removeMessages(REMAINDER_UPDATE);
                basicView.setRecordStatus(false);
                basicView.saveRecordFile();
            }
        }
    }

    @Override
    public String getFilePath() {
        return basicModel.getOutputPath();
    }

    @Override
    public void startRecord() {
        if (basicModel == null) {
            return;
        }
        // The file goes in the video directory under a generated name plus .mp4. Judging by the
        // toasts, result code 1 is a general failure and 2 a cap already reached.
        int resultCode = basicModel.startRecording(FileUtils.getVideoDir(), FileUtils.createFileName() + ".mp4");
        if (resultCode == 1) {
            basicView.toast(R.string.all_error_sorry);
            return;
        }else if (resultCode == 2){
            basicView.toast(R.string.warn_already_capped);
            return;
        }
        basicView.setRecordStatus(true);
        // Starts the remaining-time loop only after recording started successfully.
        mHandler.sendEmptyMessageDelayed(REMAINDER_UPDATE, UPDATE_INTERVAL);
    }

    @Override
    public void cameraSwitch() {
        // Switching is refused while recording.
        if (basicModel.isRecording()) {
            basicView.toast(R.string.photo_tips);
        } else {
            //切换时必须释放之前的摄像头
            mCameraId = mCameraId == 0 ? 1 : 0;
            // Preview stops and the old camera is released before the other camera is opened, and
            // preview then restarts on the new camera.
            basicModel.stopPreview();
            basicModel.releaseCamera();
            basicModel.openCamera(mCameraId);
            basicModel.startPreview();
        }
    }

    @Override
    public void saveRecordVideo(String videoPath, String coverPath, String formatVideoPath, long duration) {
        basicModel.saveLocalVideo(videoPath, coverPath, formatVideoPath, duration);
    }

    @Override
    public void exit() {
        basicModel.release();
    }


}
