/*
 * Records video with the legacy Camera and MediaRecorder APIs, keeps a local store of recorded
 * files and starts their uploads. The expected order is init, setSurfaceHolder, openCamera (which
 * picks 4:3 sizes and attaches the preview surface), then startRecording and stopRecording, with
 * releaseCamera and release at the end. While recording, the camera is unlocked to the recorder;
 * it is locked again and its preview restarted after a stop or a failed start. Outcomes of the
 * upload, save and delete methods go to the ModelHandler as codes 513/514, 2307 and 2309. Recorder
 * info and error events go to the EventListener.
 */
package com.velderen.mvp.model.impl;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.CourseRecordModel;
import com.velderen.mvp.model.CourseRecordModel.EventListener;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.utils.RemainingTimeCalculator;
import com.velderen.views.activitys.account.AccountManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.List;

/**
 * 录像Model类
 */
public class CourseRecordModelImpl implements CourseRecordModel{

    /**
     * Created lazily by prepareRecorder and reused through reset for later recordings; freed only
     * in release.
     */
    private MediaRecorder recorder; //MediaRecorder的实例
    /**
     * Exactly 2147483648 bytes free still counts as capped, because the uncapped branch needs
     * strictly more.
     */
    private boolean fileSizeCapped; //记录可用空间是否不足2GB
    /**
     * Created on the first successful start and cleared by stopRecording, so each recording gets a
     * fresh calculator and getRemainingTime returns 0 between recordings.
     */
    private RemainingTimeCalculator remainingTime; //计算录制剩余的时间
    private Camera camera;	//摄像头的实例
    private SurfaceHolder surfaceHolder; //定义使用Camera显示视频的SurfaceHolder
    private boolean recording = false;  //记录是否正在录像
    /**
     * Set once the space and directory checks pass, before prepare. It keeps that path even if the
     * start then fails.
     */
    private String outputPath = null;
    /**
     * Updated only after Camera.open and the parameter setup succeed, and later used to choose the
     * CamcorderProfile.
     */
    private int cameraId;  //当前摄像机的id值
    /**
     * Read once in init; saveLocalVideo does nothing while it is null.
     */
    private UserBean user;  //当前用户对象

    ModelHandler handler;
    EventListener listener;
    CallServer callServer;
    UploadManager uploadManager;
    LocalVideoDao localVideoDao;

    @Override
    public boolean init() {
        localVideoDao=LocalVideoDaoImpl.getInstance();
        callServer=CallServer.getInstance();
        uploadManager=UploadService.getUploadManager();
        user=AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        // Finalizes a file in progress when both recorder and camera exist. The camera itself is
        // not released here; releaseCamera does that.
        stopRecording(true);
        if (recorder != null)
        {
            recorder.release();
            recorder = null;
        }
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler=handler;
    }

    private Camera.Size choosePreviewSize(Camera.Parameters params) {
        // First try for the widest size close to 4:3
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Camera.Size ret = pickFourByThreeSize(sizes);
        return (ret);
    }

    /**
     * Integer division makes the 4:3 test loose. For 640x480 both sides give 160, a match; for
     * 1280x720 they give 320 and 240, no match. The widest match wins. With no match the last
     * listed size is used, and an empty list throws on get(-1).
     */
    private Camera.Size pickFourByThreeSize(List<Camera.Size> sizes) {
        Camera.Size ret = null;
        for (Camera.Size size : sizes) {
            if ((size.width / 4) == (size.height / 3)) {
                if (ret == null) {
                    ret = size;
                } else {
                    if (size.width > ret.width) {
                        ret = size;
                    }
                }
            }
        }

        if (ret == null) {
            ret = sizes.get(sizes.size() - 1);
        }

        return (ret);
    }

    /**
     * The order matters: the preview is stopped and the camera unlocked before setCamera. The
     * sources are set before setProfile, which applies format, codecs, size and bitrates in one
     * call. The output file is set later by startRecording.
     */
    private void prepareRecorder(CamcorderProfile profile, long maxFileSize) {
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if(listener!=null){
                        listener.onRecordPositionChanged(what,extra);
                    }
                }
            });
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    // A recorder error discards the recording through reset instead of stop, then
                    // passes what and extra on to the listener.
                    stopRecording(false);
                    if(listener!=null){
                        listener.onRecordStateChanged(what,extra);
                    }
                }
            });
        } else {
            // Returns a reused recorder to its idle state so it can be configured again.
            recorder.reset();
        }

        camera.stopPreview();
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // Overriding these fields forces MP4 with AAC and H.264, while the profile's resolution
        // and bitrates are kept.
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        recorder.setProfile(profile);

        // When the file reaches this size the recorder reports it through onInfo, which is
        // forwarded to listener.onRecordPositionChanged.
        recorder.setMaxFileSize(maxFileSize);

        recorder.setPreviewDisplay(surfaceHolder.getSurface());
    }

    private Camera.Size choosePictureSize(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        Camera.Size ret = pickFourByThreeSize(sizes);
        return (ret);
    }

    //取出合适的视频配置
    private static CamcorderProfile chooseProfile(int cameraId) {
        // Prefers 480P, then 720P, and falls back to QUALITY_LOW when neither exists for this
        // camera.
        if (CamcorderProfile.hasProfile(cameraId,
                CamcorderProfile.QUALITY_480P)) {
            return (CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
        }
        else if (CamcorderProfile.hasProfile(cameraId,
                CamcorderProfile.QUALITY_720P)) {
            return (CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P));
        }

        return (CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
    }

    private void applyCameraParameters() {
        // Does nothing without an open camera; continuous video focus is set only when the device
        // lists it.
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();

            Camera.Size previewSize = choosePreviewSize(params);
            Camera.Size pictureSize = choosePictureSize(params);
            params.setPreviewSize(previewSize.width, previewSize.height);
            params.setPictureSize(pictureSize.width, pictureSize.height);
            if (params.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            camera.setParameters(params);
        }
    }

    // Returns 0 on success, 1 when storage is low, 2 on any other failure
    public int startRecording(File destDir,String destName) {
        CamcorderProfile profile=null;
        long reserveSize=0;
        int errorCode=2;

        if (camera == null) {
            errorCode=2;
        } else {

            // Check that we have enough space
            long sdCardSize = FileUtils.getAvailableSize(Environment.getExternalStorageDirectory());

            // Initialize recording
            if (sdCardSize <= 5242880L) { // spare 5M for other
                // operations
                errorCode=1;
            } else {
                // A missing directory is created; if that fails the method returns 2 with the
                // camera untouched.
                if (destDir.exists() || destDir.mkdirs()) {
                    // Set output file
                    if (sdCardSize > 2147483648L) {
                        fileSizeCapped = false;
                        reserveSize=2147483648L;
                    } else {
                        fileSizeCapped = true;
                        reserveSize=sdCardSize;
                    }
                    outputPath = destDir.getAbsolutePath() + "/"+destName;

                    profile = chooseProfile(cameraId);
                    try {
                        prepareRecorder(profile, reserveSize);

                        // setOutputFile must come after the format is set in prepareRecorder and
                        // before prepare; start follows prepare.
                        recorder.setOutputFile(outputPath);
                        recorder.prepare();
                        recorder.start();
                        errorCode=0;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        // Gives the camera back from the recorder and resumes the preview so the
                        // user still sees the camera after a failed start.
                        camera.lock();
                        camera.startPreview();
                        errorCode=2;
                    }
                } else {
                    errorCode=2;
                }
            }
        }

        if (errorCode == 0) {
            recording = true;
            // The limit and bitrate (video plus audio, in bits per second) feed the remaining-time
            // estimate for this output file.
            if (remainingTime == null) {
                remainingTime = new RemainingTimeCalculator();
                remainingTime.setFileSizeLimit(new File(outputPath),reserveSize);
                remainingTime.setBitRate(profile.videoBitRate + profile.audioBitRate);
            }
            return 0;
        }
        return errorCode;
    }

    public void openCamera(int cameraId) {
        // Any open camera is released first. On failure camera ends up null and cameraId keeps its
        // old value. The preview is attached but not started; startPreview does that.
        try {
            if (camera != null) {
                releaseCamera();
            }

            camera = Camera.open(cameraId);
            applyCameraParameters();
            camera.setPreviewDisplay(surfaceHolder);
            this.cameraId=cameraId;
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder=surfaceHolder;
    }

    public void uploadVideo(final LocalVideoBean video) {
        // Only videos in state 0, as saved by saveLocalVideo, are uploaded. Others and null are
        // ignored with no message.
        if(video!=null && video.getState()== 0){
            String targetFile= FileUtils.getFileDigest(video.getTargetPath(),true);
            callServer.getUploadAddress(user.getUserId(),user.getUserType(),video.getShowFileName(), 2, targetFile, video.getTotalSize() ,new HttpCallback<UploadAddressBean>() {
                @Override
                public HttpGsonParse<UploadAddressBean> createParser() {
                    return new HttpGsonParse<UploadAddressBean>() {
                    };
                }

                @Override
                public void onResponse(HttpResponse<UploadAddressBean> response) {
                    final UploadAddressBean uploadAddressBean=response.getData();
                    if(uploadAddressBean!=null){
                        if(!TextUtils.isEmpty(uploadAddressBean.getResourceUploadUrl())){
                            String baseUrl= PrefUtils.getServerAddress();
                            // The server returns relative URLs; both the upload and the
                            // upload-size URLs get the stored server address as prefix.
                            String uploadUrl=baseUrl+uploadAddressBean.getResourceUploadUrl();
                            uploadManager.setTargetFolder(video.getTargetFolder());
                            // The task key is the user-id prefix plus the current account's user
                            // id, fetched again here rather than taken from the cached user.
                            uploadManager.addTask(callServer.getUserIdPrefix() + AccountManager.getInstance().getUser().getUserId(), uploadUrl, video.getShowFileName(), uploadUrl, new File(video.getFileName()), "uploadfile", new UploadVideoListener(null),baseUrl+uploadAddressBean.getResourceUploadSizeUrl());
                            // The state moves to 2 and is saved before 513 is posted, so a second
                            // call to uploadVideo skips this video.
                            video.setState(2);

                            localVideoDao.updateStateByFileName(video,video.getFileName());
                            handler.sendMessage(513,true);
                        }else {
                            // An empty upload URL posts 514; a null response bean posts nothing.
                            handler.sendMessage(514, false);
                        }
                    }
                }
            });
        }
    }

    public void setEventListener(EventListener listener) {
        this.listener=listener;
    }

    /**
     * Only the part after the last "/" of videoName is kept. For "/a/b/c.mp4" with folder "X",
     * fileName is "c.mp4" and targetPath is "X/c.mp4"; with no "/", the whole name is kept. The
     * row starts in state 0, and 2307 is posted with the inserted bean unless insert returns null.
     */
    public void saveLocalVideo(String coachingId, String videoName,String showVideoName, long size) {
        if(user!=null){
            LocalVideoBean videoBean =new LocalVideoBean();
            videoBean.setUserId(callServer.getUserIdPrefix() + user.getUserId());
            videoBean.setTargetFolder(coachingId);
            videoBean.setTargetPath(coachingId + File.separator + videoName.substring(videoName.lastIndexOf("/") + 1));
            videoBean.setFileName(videoName.substring(videoName.lastIndexOf("/") + 1));
            videoBean.setShowFileName(showVideoName);
            videoBean.setTotalSize(size);
            videoBean.setState(0);
            videoBean = localVideoDao.insert(videoBean);

            if (videoBean != null) {
                handler.sendMessage(2307,videoBean);
            }
        }
    }

    public void stopRecording(boolean isSaveFile) {
        // Does nothing unless both recorder and camera exist, so in that case the recording flag
        // is left as it was.
        if (recorder != null && camera != null) {
            try {
                // stop finalizes a playable file; reset discards the recording. An exception from
                // either is caught, and the flags below are still cleared.
                if (isSaveFile) {
                    recorder.stop();
                } else {
                    recorder.reset(); // clear recorder configuration
                }
                if (camera != null) {
                    camera.lock(); // lock camera for later use
                    camera.startPreview();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            remainingTime = null;
            recording = false;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void deleteVideo(LocalVideoBean data) {
        // Every upload task whose file name matches is removed. Then the file at targetPath and
        // its database row are deleted, and 2309 is posted with no check of the result.
        List<UploadInfo> uploadInfos=uploadManager.getAllTask();
        for(UploadInfo uploadInfo:uploadInfos){
            if(uploadInfo.getFileName().equals(data.getFileName())){
                uploadManager.removeTask(uploadInfo.getTaskKey(),true);
            }
        }
        FileUtils.deleteFile(data.getTargetPath());
        localVideoDao.deleteById(data.getId());
        if(handler!=null){
            handler.sendMessage(2309,true);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }


    public long getRemainingTime() {
        // Returns 0 whenever no recording is running, since remainingTime is null then.
        return remainingTime != null ? remainingTime.timeRemaining() : 0;
    }

    public boolean isFileSizeCapped() {
        return fileSizeCapped;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void releaseCamera() {
        // Stops the preview and frees the camera; the recorder is left alone, so stop any
        // recording first.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
