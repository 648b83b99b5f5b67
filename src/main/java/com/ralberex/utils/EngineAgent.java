/*
 * Wraps a native conferencing engine as a process-wide singleton and keeps a local model of the
 * conference room. The room model is a list whose entry 0 is the mixer and entry 1 is the local
 * user, with remote users after them. Events arrive as Intents (user enter/leave, audio/video
 * state, media info, chat) and are turned into start/stop receive calls, which are capped at one
 * stream per media type and usually taken from the mixer rather than from each user. It also
 * drives the camera, the preview and remote-video surfaces inside host FrameLayouts, front-server
 * login state, a static wake lock and speaker/Bluetooth routing. createAndStart must run before
 * getInstance or getAE return anything. initCaptureConfig must run before openCamera or
 * setRotation, and setRmtVideoLayout must run before any video is received.
 */
package com.ralberex.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralberex.engine.AnyvAudioEngine;
import com.ralberex.engine.AnyvEngine;
import com.ralberex.engine.AudioParam;
import com.ralberex.engine.CommonDefine;
import com.ralberex.engine.MediaInfo;
import com.ralberex.engine.MixerParam;
import com.ralberex.engine.R;
import com.ralberex.engine.RoomInfo;
import com.ralberex.engine.RoomUserInfo;
import com.ralberex.engine.VideoParam;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.videoengine.CaptureCapabilityAndroid;
import org.webrtc.videoengine.ViEAndroidGLES20;
import org.webrtc.videoengine.ViERenderer;

/**
 * The class is final and its constructor protected, so the singleton held in mInstance is normally
 * built only through createAndStart.
 */
public final class EngineAgent {
	private AnyvEngine mAnyvEngine = null;
	private Context mContext;
	private WindowManager mWindowManager =  null;
	private SharedPreferences mSharedPreferences = null;
	private FrameLayout mCaptrueLayout = null;
	private FrameLayout mRmtVideoLayout =  null; 
	private SurfaceView mCaptureSurface = null;
	private SurfaceView mRmtVideoSurface = null;
	/**
	 * Selects which media are taken from the mixer. It is checked by startRecvUser,
	 * onVideoStateChanged and onAudioStateChanged on every event, so changing it affects only
	 * later events.
	 */
	private int mHandleMode = MODE_RECV_MIXER_AV;
	/**
	 * Cap shared by audio and video. The two counters below rise only after a successful start and
	 * fall only after a stop of a stream whose receive state is 2.
	 */
	private int mMaxMediaRecvNum = 1;
	private int mCurAudioRecvNum = 0;
	private int mCurVideoRecvNum = 0;
	private int mCurCameraId  = CommonDefine.CAP_DEV_BACK;
	private boolean mCameraOpened = false;
	private boolean mPreviewShow = false;
	/**
	 * Toggled by VideoCapture2Render. When true, the captured camera image is rendered in the
	 * remote-video area instead of the mixer's stream.
	 */
	private boolean mIsCapture2Render = false;
	private int mRenderId;		//用于接收视频时保存Render Id(同时只有一路图像显示)
	/**
	 * Stays true until createAndStart has started the engine successfully, so a freshly built
	 * instance can be told apart from one that finished startup.
	 */
	public boolean mRecreateBySystem = true;
	/**
	 * Order matters: getMixUserId reads index 0, getLocalUserId reads index 1 and
	 * numbersOfBroadcastMedia skips those leading entries, so new users must only be appended.
	 */
	private ArrayList<RoomUser> mRoomUserList = new ArrayList<RoomUser>();
	/**
	 * Holds media with an id above the default, state 2 and the VR media name. onUserLeave clears
	 * the whole list once one entry of the leaving user is found.
	 */
	private ArrayList<VrMediaInfo> mVrMediaInfos = new ArrayList<VrMediaInfo>();
	private OnEngineChangedListener mEngineChangeListener = null;
	/**
	 * In the TV project with room type 4, true makes video come straight from the user with right
	 * 3 instead of from the mixer. switchVideo flips it.
	 */
	public boolean mVideoSwitch = true;
	private OnMcuLoginListener mMcuListener;
	/**
	 * 2 is the logged-out value: logoutMcuServer skips the engine call when the state is already
	 * 2, and frontLogin's default branch starts a new login for it.
	 */
	private int mFrontState = 2;
	private String mServer;
	private int mPort;
	private int mRoomInfoType;
	/**
	 * Prefixes for the two transports in the address string built by loginMcuServer.
	 */
	private final String TCP_KEY = "TCP:";
	private final String UDP_KEY = "UDP:";
	private ViEAndroidGLES20 mViEAndroidGLES20;

	
	/**
	 * Static, so one wake lock is shared by the whole process and survives releaseEngine.
	 */
	private static PowerManager mPowerManager = null;
	private static PowerManager.WakeLock mPowerManagerLock = null;
	private static EngineAgent mInstance = null;
	/**
	 * Passed as the soft-codec flag of every camera's VideoParam in initCaptureConfig.
	 */
	private static boolean softCodec = false;
	/**
	 * When true, startRecvVideo, VideoCapture2Render and useOpenGLES2 all choose a renderer
	 * without OpenGL ES 2.
	 */
	private static boolean hardwareCodec = false;
	/**
	 * Static but replaced by every constructor call. createAndStart configures the one created for
	 * the new instance.
	 */
	private static AnyvAudioEngine mAudioEngine = null;

	private ViERenderer mViERenderer;
	
	public static final int MODE_RECV_MIXER_AV = 0;
	public static final int MODE_RECV_MIXER_AUDIO = 1;
	public static final int MODE_RECV_MIXER_VIDEO = 2;
	private static final String TAG = "EngineAgent>>";
	/**
	 * Last user with right 3 seen in the TV room-type-4 path. switchVideo restarts receiving from
	 * this user when it is set.
	 */
	private RoomUser mVideoSwitchRoomUser;
	private AudioManager audioManager;
	
	/**
	 * Gets an action string and an event code. In this class only a failed front login sends one,
	 * with event 2.
	 */
	public interface OnMcuLoginListener {
		public void onMcuLoginListener(String action,int event);
	}
	
	/**
	 * Creates the engine objects without starting them. startEngine does that. The preferences
	 * file name is read from a string resource so every preference read here uses the same file.
	 */
	protected EngineAgent(Context context){
		mContext = context;
		mAnyvEngine = new AnyvEngine();
		mAudioEngine = new AnyvAudioEngine();
		mViERenderer = new ViERenderer();
		mSharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.pref_name_key), Context.MODE_PRIVATE);
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Null before createAndStart, after a failed start and after releaseEngine.
	 */
	public static EngineAgent getInstance(){
		return mInstance;
	}
	

	/**
	 * Debug builds read the OpenSL ES choice from a preference whose default comes from a boolean
	 * resource. Release builds default to true. In debug this dereferences getInstance(), which is
	 * why startEngine is only called after mInstance is assigned.
	 */
	public static boolean UseOpenSLES() {
		boolean use = true;
		if (AnyvLog.isDebug()) {
			use = EngineAgent.getInstance().mSharedPreferences
					.getBoolean(
							EngineAgent.getInstance().getContext()
									.getString(R.string.pref_enableuseopensles_switch_key),
							EngineAgent
									.getInstance()
									.getContext()
									.getResources()
									.getBoolean(
											R.bool.anyv_enable_use_open_sles));
			AnyvLog.d("WebRTC AD java", "User OpenSLES ---" + use);
		} else {
			// Release builds compare Build.DEVICE, BRAND and MODEL with a fixed set of strings,
			// and any match turns OpenSL ES off.
			if (android.os.Build.DEVICE.equals("t0ltecmcc") || android.os.Build.BRAND.equals("qcom")
					|| android.os.Build.BRAND.equals("5Aiu") || android.os.Build.DEVICE.equals("P682V53")
					|| android.os.Build.MODEL.equals("SM-G3819D")) {
				AnyvLog.d("WebRTC AD java","dont't use opensl es,BRAND: "+android.os.Build.BRAND);
				use = false;
			}
		}
		return use;
	}
	
	
	/**
	 * Creates the wake lock once with the given flags. Later calls reuse that lock and ignore
	 * match. It returns false only when the power service or the new lock is null, and true when
	 * the lock is already held.
	 */
	public static boolean acquirePowerLock(final Context apkContext,int match) {
		if (mPowerManagerLock == null) {
			mPowerManager = (PowerManager) apkContext.getSystemService(Context.POWER_SERVICE);
			AnyvLog.d(TAG, "Power manager from the system");
			if(mPowerManager == null) {
				AnyvLog.e(TAG, "Null Power manager from the system");
				return false;
			}
			mPowerManagerLock = mPowerManager.newWakeLock(match, TAG);
			if(mPowerManagerLock == null) {
				AnyvLog.e(TAG, "Null Power manager lock from the system");
				return false;
			}
			// Not reference counted, so one release undoes any number of acquires, and the isHeld
			// checks keep acquire and release from being repeated.
			mPowerManagerLock.setReferenceCounted(false);
		}
		// Locking on the lock object makes the isHeld check and the acquire one step against a
		// concurrent releasePowerLock.
		synchronized(mPowerManagerLock) {
			if(mPowerManagerLock.isHeld() == false) {
			AnyvLog.d(TAG, "acquirePowerLock()");
			mPowerManagerLock.acquire();
			}
		}
		return true;
	}
	

	/**
	 * Returns true in every case, including when no lock was ever created.
	 */
	public static boolean releasePowerLock() {
		if(mPowerManagerLock != null) {
			synchronized(mPowerManagerLock) {
				if(mPowerManagerLock.isHeld()) {
					AnyvLog.d(TAG, "releasePowerLock()");
					mPowerManagerLock.release();
				}
			}
		}
		return true;
	}
	
	/**
	 * Synchronized on the class like createAndStart. Before that call, getInstance() is null and
	 * this dereference throws NullPointerException.
	 */
	public static synchronized AnyvEngine getAE(){
		return getInstance().mAnyvEngine;
	}
	
	
	/**
	 * Does nothing after the first success. If Start fails, mInstance is reset to null before
	 * rethrowing so a later call can try again. After startup, echo cancellation, gain control,
	 * noise suppression and voice detection are all turned off.
	 */
	public static synchronized void createAndStart(Application context){
		if(mInstance == null){
			mInstance = new EngineAgent(context);
			try {
				mInstance.startEngine();
			} catch (RuntimeException e) {
				mInstance = null;
				throw e;
			}
			mInstance.mRecreateBySystem = false;
			mAudioEngine.EnableAEC(false);
			mAudioEngine.EnableAGC(false);
			mAudioEngine.EnableANS(false);
			mAudioEngine.EnableVAD(false);
		}
	}
	
	/**
	 * The debug flag is set before Start so the engine's startup already uses it. Any nonzero
	 * Start result becomes a RuntimeException for createAndStart to handle.
	 */
	private void startEngine(){
		mAnyvEngine.SetDebug(AnyvLog.isDebug());
		if (mAnyvEngine.Start(mContext,UseOpenSLES()) != 0){
		       throw new RuntimeException(TAG+"Start Failed");
		}
	}

	public Context getContext(){
		return mContext;
	}
	
	public int getCurCameraId(){
		return mCurCameraId;
	}
	
	public int getUserRight(){
		return mAnyvEngine.GetUserRight();
	}
	
	public void logout(){
		mAnyvEngine.Logout();
	}
	
	/**
	 * Leaves the room, IM and session in that order before Terminate. It then drops the singleton
	 * and engine reference, so isEngineReady returns false and getInstance returns null
	 * afterwards.
	 */
	public void releaseEngine(){
		synchronized(this){
			mAnyvEngine.LogoutRoom();
			mAnyvEngine.LogoutIM();
			mAnyvEngine.Logout();
			mAnyvEngine.Terminate();
			mInstance = null;
			mAnyvEngine = null;
		}
	}
	
	//释放会议中的接收、广播和用户数据
	public void releaseRoomRes(){
		// Stops every receive and the local broadcasts before the list is cleared, because
		// getLocalUserId reads index 1 and would return -1 once the list is empty. The listener
		// and remote layout are dropped, so both must be set again for the next room.
		AnyvLog.e(TAG, " releaseRoomRes---------");
		for(int i = 0; i < mRoomUserList.size(); i++){
			stopRecvUser(mRoomUserList.get(i));
		}
		stopBroadcastVideo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
		stopBroadcastAudio(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
		mRmtVideoLayout = null;
		mCurVideoRecvNum = 0;
		mCurAudioRecvNum = 0;
		mRoomUserList.clear();
		mVrMediaInfos.clear();
		mEngineChangeListener = null;
		mVideoSwitch = true;
	}
	
	/**
	 * Rebuilds the room list with exactly two entries, the mixer and then the local user. Each
	 * gets a default-id video media (type 2) and audio media (type 1) with receive state 0. Any
	 * listener is then asked to refresh.
	 */
	public void initMixerAndSelfDevice(){
		//初始化MIXER端
		mRoomUserList.clear();
		RoomUser user = new RoomUser();
		RoomUserInfo userInfo = new RoomUserInfo();
		userInfo.setUserId(mAnyvEngine.GetMixerId());
		user.setUserInfo(userInfo);
		
		MediaInfo videoDevice = new MediaInfo();
		videoDevice.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		videoDevice.setMediaType(2);
		videoDevice.setMediaState(0);
		videoDevice.setRecvState(0);
		videoDevice.setOperation(1);
		user.updateDeviceInfo(videoDevice);
		
		MediaInfo audioDevice = new MediaInfo();
		audioDevice.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		audioDevice.setMediaType(1);
		// The mixer's audio starts at media state 2, while all the other media built here start at
		// 0.
		audioDevice.setMediaState(2);
		audioDevice.setRecvState(0);
		audioDevice.setOperation(1);
		user.updateDeviceInfo(audioDevice);
		
		//初始化本端信息
		RoomUser userLocal = new RoomUser();
		RoomUserInfo userLocalInfo = new RoomUserInfo();
		userLocalInfo.setUserRight(mAnyvEngine.GetUserRight());
		userLocalInfo.setUserId(mAnyvEngine.GetLocalUserId());
		userLocalInfo.setNickName(mAnyvEngine.GetNickName());
		userLocal.setUserInfo(userLocalInfo);
		
		
		MediaInfo videoDeviceLocal = new MediaInfo();
		videoDeviceLocal.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		videoDeviceLocal.setMediaType(2);
		videoDeviceLocal.setMediaState(0);
		videoDeviceLocal.setRecvState(0);
		videoDeviceLocal.setOperation(1);
		userLocal.updateDeviceInfo(videoDeviceLocal);
		
		MediaInfo audioDeviceLocal = new MediaInfo();
		audioDeviceLocal.setMediaID(CommonDefine.DEFAULT_MEDIA_ID);
		audioDeviceLocal.setMediaType(1);
		audioDeviceLocal.setMediaState(0);
		audioDeviceLocal.setRecvState(0);
		audioDeviceLocal.setOperation(1);
		userLocal.updateDeviceInfo(audioDeviceLocal);
		
		// This add order fixes index 0 as the mixer and index 1 as the local user for every later
		// id lookup.
		mRoomUserList.add(user);
		mRoomUserList.add(userLocal);
		
		if(mEngineChangeListener != null)
			mEngineChangeListener.updateUserState();
	}
	
	
	/**
	 * Static and read when a renderer is chosen, so it affects only surfaces created after the
	 * call.
	 */
	public static void setHardwareCodec(boolean useHardDecode){
		hardwareCodec = useHardDecode;
	}
	
	/**
	 * Creates the preview surface and the WindowManager that setRotation later needs. It reads
	 * capture settings from preferences with resource defaults, then applies the same bitrate,
	 * frame rate, size and encoder to every camera index. Audio always gets the fixed codec and
	 * low FEC.
	 */
	public void initCaptureConfig(boolean pushSettings){
		//初始化一个captureSurface用于Preview显示
		mCaptureSurface = new SurfaceView(mContext);
		mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Resources res = mContext.getResources();
		int defaultId = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_index_key), res.getInteger(R.integer.anyv_capture_id));
		int defaultFps = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_frame_rate_key), res.getInteger(R.integer.anyv_capture_frame_rate));
		int defaultHeight = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_height_key), res.getInteger(R.integer.anyv_capture_height));
		int defaultWidth = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_width_key), res.getInteger(R.integer.anyv_capture_width));
		int defaultBitRate = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_bit_rate_key), res.getInteger(R.integer.anyv_capture_bit_rate));
		int defaultEncodeId = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_codec_key), res.getInteger(R.integer.anyv_capture_video_codec));
		
		int defaultFecMode = mSharedPreferences.getInt(mContext.getString(R.string.pref_audio_fec_key), CommonDefine.AUDIO_FEC_NO);
		
		
		// Only upper bounds are enforced. For example, a stored frame rate above MAX_FRAME_RATE is
		// lowered to it, while a low value is kept.
		if (defaultFps > CommonDefine.MAX_FRAME_RATE)
			defaultFps = CommonDefine.MAX_FRAME_RATE;

		if (defaultBitRate > CommonDefine.MAX_BITRATE)
			defaultBitRate = CommonDefine.MAX_BITRATE;
		
		// pushSettings throws away every stored value, the clamped ones included, and uses the
		// resource defaults with the front camera.
		if(pushSettings){
			defaultId = CommonDefine.CAP_DEV_FRONT;
			defaultFps = res.getInteger(R.integer.anyv_capture_frame_rate);
			defaultHeight = res.getInteger(R.integer.anyv_capture_height);
			defaultWidth = res.getInteger(R.integer.anyv_capture_width);
			defaultBitRate = res.getInteger(R.integer.anyv_capture_bit_rate);
			defaultEncodeId = res.getInteger(R.integer.anyv_capture_video_codec);
			defaultFecMode = CommonDefine.AUDIO_FEC_NO;
		}
		
		//摄像头少于两个时使用后置摄像头
		if(mAnyvEngine.NumberOfCamera() < 2){
			defaultId = CommonDefine.CAP_DEV_BACK;
			 mSharedPreferences.edit().putInt(mContext.getString(R.string.pref_capture_index_key), defaultId).commit();
		}
		
		
		this.mCurCameraId = defaultId;
		int captureCount = mAnyvEngine.NumberOfCamera();
		// A null parameter for an index means there is no camera there, so that index is skipped.
		for(int i = 0; i <captureCount;i++){
			VideoParam videoParam = mAnyvEngine.GetLocalVideoParam(i);
			if(videoParam == null)	//不存在摄像头，后面的动作就不需要做
				continue;
			videoParam.setCaptureDevIndex(i);
			videoParam.setBitRate(defaultBitRate);
			videoParam.setFrameRate(defaultFps);
			videoParam.setWidth(defaultWidth);
			videoParam.setHeigth(defaultHeight);
			videoParam.setEncoderID(defaultEncodeId);
			videoParam.setSoftCodec(softCodec);
			mAnyvEngine.SetLocalVideoParam(videoParam);
		}
		
		AudioParam audioParam = mAnyvEngine.GetLocalAudioParam();
		if(audioParam != null){
			audioParam.setCodecId(CommonDefine.AUDIO_CODEC_G7221_24K);
			audioParam.setFECMode(CommonDefine.AUDIO_FEC_LOW);
			mAnyvEngine.SetLocalAudioParam(audioParam);
		}
	}
	
	/**
	 * Passing null detaches the preview from the current camera without stopping capture.
	 */
	public void setSurface(boolean showPreview){
		if(showPreview){
			mAnyvEngine.SetPreview(mCaptureSurface,mCurCameraId);
		}else{
			mAnyvEngine.SetPreview(null,mCurCameraId);
		}
	}
	
	/**
	 * 切换采集图像直接显示与接收混音端视频
	 * @param resetSurface
	 */
	public void VideoCapture2Render(boolean resetSurface){
		// With resetSurface it stops the mixer receive and then switches modes. Leaving
		// capture-to-render creates a new renderer surface and hands it to the engine. Entering it
		// hands over the current surface and clears the layout. Without resetSurface it drops any
		// surface, then either resumes mixer receives or stops them.
		int captureId = mSharedPreferences.getInt(mContext.getString(R.string.pref_capture_index_key), CommonDefine.CAP_DEV_FRONT);
		if(resetSurface){
			stopRecvUser(getRoomUser(getMixUserId()));
			if(mIsCapture2Render){
				boolean openGL = mSharedPreferences.getBoolean(mContext.getString(R.string.pref_opengl_switch_key),
						mContext.getResources().getBoolean(R.bool.anyv_open_gl_switch));
				// OpenGL ES 2 is used only when hardware decoding is off and the preference, with
				// its resource default, allows it.
				boolean useOpenGL2 = hardwareCodec ? false : openGL;
				mRmtVideoSurface = mViERenderer.CreateRenderer(mContext, useOpenGL2);
				mRmtVideoLayout.addView(mRmtVideoSurface);
				mRmtVideoSurface.setZOrderMediaOverlay(false);
				mAnyvEngine.VideoCapture2Render(captureId, mRmtVideoSurface, mIsCapture2Render);
				mIsCapture2Render = false;
			}else{
				mAnyvEngine.VideoCapture2Render(captureId, mRmtVideoSurface, mIsCapture2Render);
				mRmtVideoLayout.removeAllViews();
				mRmtVideoSurface = null;
				mIsCapture2Render = true;
			}
		}else{
			if(mRmtVideoSurface != null){
				mAnyvEngine.VideoCapture2Render(captureId, mRmtVideoSurface, false);
				mRmtVideoLayout.removeAllViews();
				mRmtVideoSurface = null;
			}
			// Mixer audio and video are resumed only while remote users still broadcast that media
			// type, as counted by numbersOfBroadcastMedia.
			if(mIsCapture2Render){
				mIsCapture2Render = false;
				if(numbersOfBroadcastMedia(2) > 0)
					startRecvVideo(getMixUserId(), getDeviceInfo(getMixUserId(), 0, 2));
				if(numbersOfBroadcastMedia(1) > 0)
					startRecvAudio(getMixUserId(), getDeviceInfo(getMixUserId(), 0, 1));
			}else{
				mIsCapture2Render = true;
				stopRecvUser(getRoomUser(getMixUserId()));
			}
		}
	}
	
	/**
	 * A missing send_flag counts as false, so an Intent without it stops sending on the given
	 * media id. A missing media_id defaults to 0.
	 */
	public void onSendAudio(Intent intent){
		boolean bOpen = intent.getBooleanExtra("send_flag", false);
		int id = intent.getIntExtra("media_id", 0);
		if(bOpen)
			mAnyvEngine.StartSendAudio(id);
		else
			mAnyvEngine.StopSendAudio(id);
		
	}
	
	public void onSendVideo(Intent intent){
		boolean bOpen = intent.getBooleanExtra("send_flag", false);
		int id = intent.getIntExtra("media_id", 0);
		if(id != 0){
			
		}
	}
	
	/**
	 * The extra must hold a serialized AudioParam, since it is cast directly.
	 */
	public void onSetAudioParam(Intent intent){
		setAudioParam((AudioParam) intent.getSerializableExtra("audio_param"));
	}
	
	public void onSetVideoParam(Intent intent){
		setVideoParam((VideoParam) intent.getSerializableExtra("video_param"));
	}
	
	/**
	 * The codec is overwritten before it is saved, so the stored codec preference always holds the
	 * fixed codec while the FEC mode is stored as given.
	 */
	public void setAudioParam(AudioParam param){
		param.setCodecId(CommonDefine.AUDIO_CODEC_G7221_24K);
		mSharedPreferences.edit()
			.putInt(mContext.getString(R.string.pref_audio_codec_key), param.getCodecId())
			.putInt(mContext.getString(R.string.pref_audio_fec_key), param.getFECMode())
			.commit();
		mAnyvEngine.SetLocalAudioParam(param);
	}
	
	public int getHandleMode(){
		return mHandleMode;
	}
	
	
	/**
	 * Changes only how later events are handled. Streams that are already being received keep
	 * running.
	 */
	public void setHandleMode(int mode){
		mHandleMode = mode;
	}
	
	
	/**
	 * Acts only on media that are both being received (receive state 2) and reported open by the
	 * remote side (media state 2). Type 1 is audio and any other type is treated as video.
	 */
	private void pauseRecvUser(RoomUser user,boolean pause){
		List<MediaInfo> deviceList = user.getDeviceList();
		for(int j= 0; j < deviceList.size(); j++){
			
			MediaInfo deviceInfo = deviceList.get(j);
			
			if(deviceInfo.getRecvState() == 2 
					&& deviceInfo.getMediaState() == 2){	//要确定远端设备收发端是否都已打开	
				if(deviceInfo.getMediaType() == 1){
					mAnyvEngine.PauseRecvAudio(user.getUserId(), deviceInfo.getMediaID(),pause);
				}
				else{
					mAnyvEngine.PauseRecvVideo(user.getUserId(), deviceInfo.getMediaID(),pause);
				}
			}
		}
	}
	
	/**
	 * Synchronized with the start/stop receive methods so the counters and states are not changed
	 * while the list is walked.
	 */
	public synchronized void pauseRecv(boolean pause){
		for(int i = 0 ; i < mRoomUserList.size(); i++)
			pauseRecvUser(mRoomUserList.get(i),pause);
	}
	
	/**
	 * Returns early when both counters are at the cap. userId starts as the mixer, so a user's
	 * broadcast normally makes the mixer's stream be received. For example, in AV mode a user
	 * whose default video has state 2 leads to startRecvVideo(mixerId, mixer's video media).
	 */
	private void startRecvUser(RoomUser  user){
		if(mCurVideoRecvNum  >= mMaxMediaRecvNum && mCurAudioRecvNum >= mMaxMediaRecvNum)	//已经超过最大接收路数
			return;
		
		List<MediaInfo> deviceList = user.getDeviceList();
		int userId = getMixUserId();
		for(MediaInfo deviceInfo : deviceList){
			if(deviceInfo.getMediaType() == 2){
				if(mCurVideoRecvNum < mMaxMediaRecvNum){	//控制最大数
					
					// In the TV project with room type 4, a user whose right is not 3 ends the
					// whole method with return, so that user's later devices, audio included, are
					// not processed.
					if(CommonDefine.DEFAULT_PROJECT_TYPE == CommonDefine.DEFAULT_PROJECT_TV
							&& mRoomInfoType == 4){
						if(user.getUserInfo().getUserRight() != 3){//只选择会议拍摄的摄像头接收
							return;
						}
						// The user is remembered even when mVideoSwitch is false, so switchVideo
						// can later receive from this user directly.
						if(mVideoSwitch){
							//一直都只接受总是拍摄摄像头的视频
							userId = user.getUserId();
						}
						mVideoSwitchRoomUser = user;
					}
					
					// Only the default media id is received. Other ids are handled by the VR code
					// in onVideoStateChanged.
					if((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_VIDEO)
							&& deviceInfo.getMediaState() == 2
							 && deviceInfo.getMediaID() == CommonDefine.DEFAULT_MEDIA_ID){	//只支持主流
						AnyvLog.e(TAG,"StartReceUser Video"+user.getUserInfo().getNickName());
						MediaInfo mediaInfo = getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 2);
						startRecvVideo(userId, mediaInfo);
					}
				}
			}else{
				if(mCurAudioRecvNum < mMaxMediaRecvNum){	//控制最大数
					if((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_AUDIO)
							&& deviceInfo.getMediaState() == 2 
							&& deviceInfo.getMediaID() == CommonDefine.DEFAULT_MEDIA_ID){	//只支持主流 
						AnyvLog.e(TAG,"StartReceUser Audio"+user.getUserInfo().getNickName());
						// userId may already have been set to this user by the video branch
						// earlier in the same loop, in which case audio also comes from the user
						// rather than the mixer.
						MediaInfo mediaInfo = getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 1);
						startRecvAudio(userId, mediaInfo);
					}
				}
			}
		}
	}
	
	/**
	 * The local user is skipped. Only media in receive state 2 are stopped, and stopRecvVideo and
	 * stopRecvAudio also check that the matching counter is above zero.
	 */
	private void stopRecvUser(RoomUser user){
		List<MediaInfo> deviceList = user.getDeviceList();
		for(MediaInfo deviceInfo : deviceList){
			if(user.getUserInfo().getUserId() == getLocalUserId())	//不处理本端
				continue;
			if(deviceInfo.getRecvState() == 2){
				if(deviceInfo.getMediaType() == 2){
					stopRecvVideo(user.getUserId(), deviceInfo);
				}else{
					stopRecvAudio(user.getUserId(), deviceInfo);
				}
			}
		}
	}
	
	/**
	 * Messages from an unknown sender are ignored. A message addressed to the local user is stored
	 * on the sender with the sender's unread count raised. Any other message is stored on the
	 * local user's entry, which then collects messages sent to everyone.
	 */
	public void onChatMsg(Intent intent){
		Integer srcUserId = intent.getIntExtra("src_user_id", -1);
		Integer dstUserId = intent.getIntExtra("dst_user_id", -1);
		Integer color = intent.getIntExtra("color", -1);
		String msg = intent.getStringExtra("message");
		AnyvLog.d(TAG,"color="+color);
		RoomUser user = getRoomUser(srcUserId);
		if(user != null){
			// The entry is stamped with the current wall-clock time in milliseconds.
			ChatMsgEntity entity = new ChatMsgEntity(new ChatMsgEntity.MsgContent(0, msg), System.currentTimeMillis(), 6);
			if(dstUserId == getLocalUserId()){
				user.setUnreadMsgNum(user.getUnreadMsgNum() + 1);
			}else{		//聊天信息为发给所有人的信息
				user = getRoomUser(getLocalUserId());
				user.setUnreadMsgNum(user.getUnreadMsgNum() + 1);
			}
			user.addMessage(entity);
			if(mEngineChangeListener != null)
				mEngineChangeListener.onChatMsg(getRoomUser(srcUserId).getUserInfo().getNickName(), entity);
		}
	}
	
	/**
	 * 用户加入conf
	 * @param intent
	 */
	public void onUserEnter(Intent intent){
		// New ids are appended, keeping the mixer and local entries at indices 0 and 1, while
		// known ids get their info replaced. Each user is then checked for VR media and right 3,
		// has its receives started and triggers a listener refresh.
		List<RoomUserInfo> list = (List<RoomUserInfo>) intent.getSerializableExtra("user_info");
		
		for(int i = 0; i < list.size(); i++){
			RoomUserInfo userInfo = list.get(i);
			RoomUser user = getRoomUser(userInfo.getUserId());
			if(user == null){
				user = new RoomUser();
				user.setUserInfo(userInfo);
				mRoomUserList.add(user);
			}else{
				
				user.setUserInfo(userInfo);
			}
			
			// VR media are recorded only while a listener is set, so events handled without a
			// listener leave mVrMediaInfos unchanged.
			for (MediaInfo deviceInfo : user.getDeviceList()) {
				user.updateDeviceInfo(deviceInfo);
				if (deviceInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID && deviceInfo.getMediaState() == 2
						&& deviceInfo.getMediaName().equals(CommonDefine.VR_MEDIA_NAME) && mEngineChangeListener != null) {
					mEngineChangeListener.onVRstate(true);
					mVrMediaInfos.add(new VrMediaInfo(user.getUserId(),deviceInfo));
				}
			}
			
			if(mEngineChangeListener!=null&&user.getUserInfo().getUserRight() == 3){
				mEngineChangeListener.openVideoUserId(user.getUserInfo().getUserId());
			}
			startRecvUser(user);//如果有新加入的媒体在这里开始接收
			if(mEngineChangeListener != null)
				mEngineChangeListener.updateUserState();
		}
	}
	
	/**
	 * 用户离开conf
	 * @param intent
	 */
	public void onUserLeave(Intent intent){
		// A leave event carrying the local id means the local user was removed, so only the
		// listener is told.
		Integer userId = intent.getIntExtra("user_id", -1);
		
		if(userId == getLocalUserId()){
			
			if(mEngineChangeListener != null)
				mEngineChangeListener.onKicked();
		}else{
			RoomUser user = getRoomUser(userId);
			if(user != null){
				stopRecvUser(user);
				// The user is removed before the broadcast counts below, so the leaving user's
				// media no longer count and the mixer receive stops once no other remote user
				// broadcasts that type.
				mRoomUserList.remove(user);
				AnyvLog.e(TAG,"engine onUserLeave"+(user==null?"null":user.getUserInfo().getNickName()));
				if(numbersOfBroadcastMedia(2) == 0){
					MediaInfo mediaInfo = getDeviceInfo(getMixUserId(), CommonDefine.DEFAULT_MEDIA_ID, 2);
					stopRecvVideo(getMixUserId(), mediaInfo);
				}
				if(numbersOfBroadcastMedia(1) == 0){
					MediaInfo mediaInfo = getDeviceInfo(getMixUserId(), CommonDefine.DEFAULT_MEDIA_ID, 1);
					stopRecvAudio(getMixUserId(), mediaInfo);
				}
				if(this.getUserMediaList()!=null&&this.getUserMediaList().size()>0){
					for(VrMediaInfo info : this.getUserMediaList()){
						if(info.getUserId()==userId){
							stopRecvVideo(info.getUserId(),info.getMediaInfo());
							if(mEngineChangeListener != null)
								mEngineChangeListener.onVRstate(false);
							getUserMediaList().clear();
							break;
						}
					}
				}
				if(mEngineChangeListener != null)
					mEngineChangeListener.updateUserState();
			}
		}
	}
	
	/**
	 * 查找本地存储的远端用户状态
	 * @param userId
	 * @return
	 */
	public RoomUser getRoomUser(int userId){
		// Linear search that returns the first entry with a matching id, or null.
		int userCount = mRoomUserList.size();
		for(int i = 0; i < userCount; i++){
			if(userId == mRoomUserList.get(i).getUserId())
				return mRoomUserList.get(i);
		}
		return null;
	}
	



	/**
	 * 获取指定用户的指定媒体设备的状态
	 * @param userId
	 * @param mediaId
	 * @return
	 */
	
	public int getUserDeviceState(int userId,int mediaId){
		// 0 is returned for an unknown user as well as for a known one whose media reports state
		// 0.
		RoomUser user = getRoomUser(userId);
		if(user == null)
			return 0;
		return user.getMediaState(mediaId);
	}
	
	/**
	 * 获取指定媒体设备信息
	 * @param userId
	 * @param mediaId
	 * @param type
	 * @return
	 */
	
	public MediaInfo getDeviceInfo(int userId,int mediaId,int type){
		// Null for an unknown user. The receive methods guard against null media, except
		// startRecvAudio.
		RoomUser user = getRoomUser(userId);
		if(user == null)
			return null;
		return user.getDeviceInfo(type, mediaId);
	}
	
	/**
	 * 获取本地音频参数
	 * @return
	 */
	
	public AudioParam getLocalAudioParam(){
		return mAnyvEngine.GetLocalAudioParam();
	}
	
	
	/**
	 * Returns the live list rather than a copy, so callers see and affect the same room state.
	 */
	public ArrayList<RoomUser> getRoomUserList(){
		return mRoomUserList;
	}
	
	
	/**
	 * Stores the new state, then in mixer video modes redirects the default media to the mixer's
	 * video media, or to the source user in the TV room-type-4 case. For example, user 7's default
	 * video turning to state 2 in AV mode becomes startRecvVideo(mixerId, mixer's video media).
	 */
	public void onVideoStateChanged(Intent intent){
		Integer userId = intent.getIntExtra("user_id",-1);
		int mediaId = intent.getIntExtra("media_id", -1);
		int mediaState = intent.getIntExtra("media_state", 0);
		MediaInfo deviceInfo = getDeviceInfo(userId, mediaId, 2);
		if(deviceInfo != null){
			AnyvLog.e(TAG,"onVideoStateChanged userId="+userId+",mediaId="+mediaId+",mediaState="+mediaState);
			deviceInfo.setMediaState(mediaState);

			if(userId == getLocalUserId()){
				if(mEngineChangeListener != null){
					mEngineChangeListener.onVideoState(mediaState);
					mEngineChangeListener.updateUserState();
				}
			}
			
			//根据接收能力情况进行动作
			if(mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_VIDEO){
				if(mediaId == CommonDefine.DEFAULT_MEDIA_ID){
					int srcUserId = userId;
					userId = getMixUserId();
					//根据产品特性进行切换，取当前有视频设备的用户开始
					if(CommonDefine.DEFAULT_PROJECT_TYPE == CommonDefine.DEFAULT_PROJECT_TV
							&& mRoomInfoType == 4
							&& getRoomUser(srcUserId).getUserInfo().getUserRight() == 3){
						if(mVideoSwitch){
							userId = srcUserId;
						}
						mVideoSwitchRoomUser = getRoomUser(srcUserId);
						
					}
					deviceInfo = getDeviceInfo(userId, CommonDefine.DEFAULT_MEDIA_ID, 2);
				}else if(mediaId > CommonDefine.DEFAULT_MEDIA_ID){//判定VR
					if (mediaState == 2 && deviceInfo.getMediaName().equals(CommonDefine.VR_MEDIA_NAME)) {
						if (mEngineChangeListener != null)
							mEngineChangeListener.onVRstate(true);
						deviceInfo.setMediaID(mediaId);
						mVrMediaInfos.add(new VrMediaInfo(userId, deviceInfo));
					} else {//没有VR
						if (mEngineChangeListener != null)
							mEngineChangeListener.onVRstate(false);
						mVrMediaInfos.clear();
					}
				}
			}else if(userId == getLocalUserId()){
				return;	//不处理其他音视频媒体信息
			}
			AnyvLog.e("EngineAgent>>", "video userid=" + userId + ",state=" + mediaState+",mHandleMode="+mHandleMode);
			// Receiving starts only for media id 0 and only when the capture-to-render preference,
			// with its resource default, is off.
			if(mediaState == 2){
				//如果是捕获视频在前端显示，不需要接收视频
				if(mediaId == 0
						&& !mSharedPreferences.getBoolean(mContext.getString(R.string.pref_capture2render_switch_key), 
							mContext.getResources().getBoolean(R.bool.anyv_capture_2_render_switch)))
					startRecvVideo(userId, deviceInfo);
			}else{
				// In mixer video modes the mixer stream is kept while any remote video broadcast
				// remains. For example, with two remote broadcasters and one stopping, the count
				// is 1 and nothing is stopped.
				if(mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_VIDEO)
					if (numbersOfBroadcastMedia(2) > 0){
						if(mEngineChangeListener != null)
							mEngineChangeListener.updateUserState();
						return;
					}
				AnyvLog.e(TAG,"stopRecvVideo");
				stopRecvVideo(userId, deviceInfo);
			}
			
			if(mEngineChangeListener != null)
				mEngineChangeListener.updateUserState();
		}
	}
	
	/**
	 * Mirrors onVideoStateChanged for audio. Local changes only go to the listener. Remote changes
	 * in mixer audio modes are redirected to the mixer's audio media with id 0.
	 */
	public void onAudioStateChanged(Intent intent){
		Integer userId = intent.getIntExtra("user_id", -1);
		int mediaId = intent.getIntExtra("media_id", -1);
		int mediaState = intent.getIntExtra("media_state", 0);
		AnyvLog.e(TAG,"onAudioStateChanged userId="+userId);
		MediaInfo deviceInfo = getDeviceInfo(userId, mediaId, 1);
		if(deviceInfo != null){
			deviceInfo.setMediaState(mediaState);
			if(userId == getLocalUserId()){
				if(mEngineChangeListener != null){
					mEngineChangeListener.onAudioState(mediaState);
					mEngineChangeListener.updateUserState();
				}
			}else{
				//根据接收能力情况进行动作
				if(mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_AUDIO){
					userId = getMixUserId();
					deviceInfo = getDeviceInfo(userId, 0, 1);
				}else if(userId == getLocalUserId()){
					return;	//不处理其他音视频媒体信息
				}
				
				AnyvLog.e(TAG,"audio userid="+userId+",state="+mediaState);
				if(mediaState == 2)
					startRecvAudio(userId, deviceInfo);
				else{
					// The mixer audio stays on only when remote audio broadcasts remain and a
					// listener is set to refresh.
					if((mHandleMode == MODE_RECV_MIXER_AV || mHandleMode == MODE_RECV_MIXER_AUDIO)
							&& numbersOfBroadcastMedia(1) > 0 && mEngineChangeListener != null){
						mEngineChangeListener.updateUserState();
						return;
					}
					stopRecvAudio(userId, deviceInfo);
				}
				
				if(mEngineChangeListener != null)
					mEngineChangeListener.updateUserState();
			}
		}

		
	}
	
	/**
	 * Unknown users are ignored. The event carries only id, type, name and operation, which are
	 * merged into the user's device list by updateDeviceInfo.
	 */
	public void onAVInfoChanaged(Intent intent){
		Integer userId = intent.getIntExtra("user_id",-1);
		RoomUser user = getRoomUser(userId);
		if(user != null){
			int mediaId = intent.getIntExtra("media_id", -1);
			int mediaType = intent.getIntExtra("media_type", 0);
			String mediaName = intent.getStringExtra("media_name");
			int operation = intent.getIntExtra("operation", 0);
			
			MediaInfo deviceInfo = new MediaInfo();
			deviceInfo.setMediaID(mediaId);
			deviceInfo.setMediaType(mediaType);
			deviceInfo.setMediaName(mediaName);
			deviceInfo.setOperation(operation);
			
			user.updateDeviceInfo(deviceInfo);
			AnyvLog.e(TAG,"onAVInfoChanaged userId="+userId+",size="+user.getDeviceList().size());
			if(mEngineChangeListener != null)
				mEngineChangeListener.updateUserState();
		}
	}
	

	/**
	 * 获取指定媒体类型的广播路数
	 * @param type
	 * @return
	 */
	public int numbersOfBroadcastMedia(int type){
		// Video starts at index 1 to skip the mixer, and audio starts at 2 to skip the mixer and
		// the local user. For example, with [mixer, local, A, B], type 2 counts local, A and B,
		// and type 1 counts A and B.
		int nCount = 0;
		int start = (type == 2)?1:2;	//视频跳过混音端，音频同时跳过混音端和本端
		for(int i=start;i<mRoomUserList.size();i++)
			nCount += mRoomUserList.get(i).numbersOfBroadcastMedia(type);
		return nCount;
	}
	
	
	//开始接收视频
	public synchronized void startRecvVideo(int userId,MediaInfo deviceInfo){
		// Stops when media is null, video is at the cap or the media is already received. Each
		// call creates a new renderer surface in the single mRmtVideoSurface field, which is why
		// only one video is shown at a time.
		if(deviceInfo == null || mCurVideoRecvNum >= mMaxMediaRecvNum || deviceInfo.getRecvState() == 2)
			return;
		boolean useOpenGL2 = false;
		
		// Hardware decoding always disables OpenGL ES 2. Otherwise VR media in state 2 use it,
		// debug builds follow the preference and release builds ask useOpenGLES2.
		if(!hardwareCodec){	//硬解禁用GL2
			if((deviceInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID) && (deviceInfo.getMediaState() == 2)){
				useOpenGL2 = true;	//VR
			}else if(AnyvLog.isDebug()){
				useOpenGL2 = mSharedPreferences.getBoolean(mContext.getString(R.string.pref_opengl_switch_key),
						mContext.getResources().getBoolean(R.bool.anyv_open_gl_switch));
			}else{
				useOpenGL2 = useOpenGLES2();
			}
		}
		
		mRmtVideoSurface = mViERenderer.CreateRenderer(mContext,
				useOpenGL2);
		int ret = mAnyvEngine.StartRecvVideo(userId, deviceInfo.getMediaID(), mRmtVideoSurface);
		
		// The render id is looked up even when the start fails. VR media get render mode false and
		// all other media true.
		mRenderId = mAnyvEngine.GetRenderId(userId, deviceInfo.getMediaID());
		if(deviceInfo.getMediaID() > CommonDefine.DEFAULT_MEDIA_ID&&(deviceInfo.getMediaState() == 2))
			mAnyvEngine.SetRenderMode(mRenderId, false);
		else
			mAnyvEngine.SetRenderMode(mRenderId, true);
		// Video counts any non-negative result as success, while startRecvAudio requires exactly
		// 0. On failure the whole remote layout is cleared.
		if(ret >= 0){
			mRmtVideoLayout.addView(mRmtVideoSurface);
			mRmtVideoSurface.setZOrderMediaOverlay(false);	
			deviceInfo.setRecvState(2);
			mCurVideoRecvNum ++;
			Log.e("startRecvVideo", "startRecvVideo   userId   "+" + " + userId);
		}
		else
		{
			mRmtVideoLayout.removeAllViews();
			mRmtVideoSurface = null;
		}
	}
	
	//停止接收视频
	public synchronized void stopRecvVideo(int userId,MediaInfo deviceInfo){
		// Stops only media in receive state 2 while the video counter is above zero, then clears
		// the whole remote layout, since it holds at most one surface.
		if(deviceInfo == null || deviceInfo.getRecvState() != 2 || mCurVideoRecvNum < 1)
			return;
		
		mAnyvEngine.stopRecvVideo(userId, deviceInfo.getMediaID());
		mRmtVideoLayout.removeAllViews();
		mRmtVideoSurface = null;
		deviceInfo.setRecvState(0);
		mCurVideoRecvNum --;
	}
	
	//开始接收音频
	public synchronized void startRecvAudio(int userId,MediaInfo deviceInfo){
		// Adds to the counter and marks the media only when the engine returns 0.
		if(mCurAudioRecvNum >= mMaxMediaRecvNum || deviceInfo.getRecvState() == 2)
			return;
		
		if(mAnyvEngine.StartRecvAudio(userId, deviceInfo.getMediaID()) == 0){
			deviceInfo.setRecvState(2);
			mCurAudioRecvNum ++;
		}
	}
	
	//停止接收音频
	public synchronized void stopRecvAudio(int userId,MediaInfo deviceInfo){
		if(deviceInfo == null || deviceInfo.getRecvState() != 2 || mCurAudioRecvNum < 1)
			return;
		
		mAnyvEngine.stopRecvAudio(userId, deviceInfo.getMediaID());
		deviceInfo.setRecvState(0);
		mCurAudioRecvNum --;
	}
	
	/**
	 * 获取MixerID
	 * @return
	 */
	public int getMixUserId(){
		// -1 when the list is empty, which onReconnected uses to tell whether a room has been set
		// up.
		if(mRoomUserList.isEmpty() || mRoomUserList.size() < 1)
			return -1;
		return mRoomUserList.get(0).getUserId();
	}
	
	public int getLocalUserId(){
		// -1 until initMixerAndSelfDevice has added the local entry at index 1.
		if(mRoomUserList.isEmpty() || mRoomUserList.size() < 2)
			return -1;
		return mRoomUserList.get(1).getUserId();
	}
	
	//开始广播视频
	public synchronized void startBroadcastVideo(int userId,int mediaId){
		mAnyvEngine.StartBroadcastVideo(userId, mediaId);
	}
	
	public synchronized void stopBroadcastVideo(int userId, int mediaId){
		mAnyvEngine.StopBroadcastVideo(userId,mediaId);
	}
	
	public synchronized void startBroadcastAudio(int userId, int mediaId){
		mAnyvEngine.StartBroadcastAudio(userId,mediaId);
	}
	
	public synchronized void stopBroadcastAudio(int userId, int mediaId){
		mAnyvEngine.StopBroadcastAudio(userId,mediaId);
	}
	
	//向控制台请求mixer的参数
	public int reqMixerParam(){
		return mAnyvEngine.MixerParamReq();
	}
	
	public int setMixerParam(MixerParam param){
		return mAnyvEngine.SetMixerParam(param);
	}
	
	/**
	 * Does nothing while mViEAndroidGLES20 is null, and setZoomFactor below follows the same rule.
	 */
	public synchronized void setEularAngleXY(float moveAngleX,float moveAngleY){
		if(mViEAndroidGLES20 != null){
			mViEAndroidGLES20.setEularAngleXY(moveAngleX,moveAngleY);
		}
	}
	
	public synchronized void setZoomFactor(float zoom){
		
		if (mViEAndroidGLES20 != null) {
			mViEAndroidGLES20.setZoomFactor(zoom);
		}
	}
	
	public int getRennderId() {
		return mRenderId;
	}
	
	public List<CaptureCapabilityAndroid> getCameraCapabilitys(){
		return mAnyvEngine.GetCameraCapabilitys(mCurCameraId);
	}
	
	public void setRenderStartBitmap(byte[] data,int length){
		mAnyvEngine.SetRenderStartBitmap(data, length);
	}
	
	/**
	 * startRecvVideo and stopRecvVideo dereference this layout, so it must be set before any video
	 * receive. releaseRoomRes sets it to null again.
	 */
	public void setRmtVideoLayout(FrameLayout layout) {
		mRmtVideoLayout = layout;
	}
	
	//摄像头是否已打开
	public boolean cameraOpenStatu(){
		return mCameraOpened;
	}
	
	
	/**
	 * Existing children are removed so an old preview surface does not stay in a reused layout.
	 */
	public void setCaptureLayout(FrameLayout layout){
		mCaptrueLayout = layout;
		if(mCaptrueLayout != null)
			mCaptrueLayout.removeAllViews();
	}
	
	
	public void setEegineChangedListener(OnEngineChangedListener neweListener) {
		mEngineChangeListener = neweListener;
	}
	
	
	public void openCamera(){	
		// Throws without a capture layout. It returns early when the camera is already open, so
		// repeated calls do not restart capture.
		if(mCaptrueLayout == null)
			throw new NullPointerException(TAG+"mCaptureLayout is NULL");
		if(mCameraOpened)
			return;
		// Only a 0 result marks the camera open. Rotation is set and the remembered preview choice
		// applied before the send capture id is set.
		if (mAnyvEngine.StartCapture(mCurCameraId) == 0) {
			setRotation();
			mCameraOpened = true;
			showPreview(mPreviewShow);
			Log.e("camera",""+mAnyvEngine.SetSendCaptureId(mCurCameraId));
		}
	}
	
	
	public void closeCamera(){
		if(mCameraOpened == false){
			return;
		}
		// State changes only when StopCapture returns 0. INVISIBLE hides the layout but keeps its
		// space.
		if (mAnyvEngine.StopCapture(mCurCameraId) == 0){
			mCameraOpened = false;
			mCaptrueLayout.removeAllViews();
			mCaptrueLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	
	public void switchCamera(){
		closeCamera();
		// Any id other than the back camera becomes the back camera. For example, back turns into
		// front and front turns back into back. The choice is persisted for initCaptureConfig.
		mCurCameraId = (mCurCameraId == CommonDefine.CAP_DEV_BACK)?CommonDefine.CAP_DEV_FRONT:CommonDefine.CAP_DEV_BACK;
		mSharedPreferences.edit().putInt(mContext.getString(R.string.pref_capture_index_key), mCurCameraId).commit();
		openCamera();
	}

	//切换接收的视频
	public void switchVideo(){
		// Every receive is stopped before the flag flips, so startRecvUser starts again from zero
		// counters and chooses user or mixer by the new flag.
		for(int i = 0; i < mRoomUserList.size(); i++){
			stopRecvUser(mRoomUserList.get(i));
		}
		mVideoSwitch = !mVideoSwitch;
		if (mVideoSwitchRoomUser!=null) {
			startRecvUser(mVideoSwitchRoomUser);
		}else {
			startRecvUser(getRoomUser(getMixUserId()));
		}
	}
	public int setPlayoutSpeaker(boolean loudSpeakerOn) {
	    // -1 means there is no AudioManager. Every other path returns 0.
	    if (audioManager == null) {
	      return -1;
	    }

	    // API levels 3 and 4 switch only the audio mode. A specific board name on API 5 or 6, and
	    // API 7, use in-call mode with speakerphone for the loudspeaker.
	    if (android.os.Build.VERSION.SDK_INT == 3 || android.os.Build.VERSION.SDK_INT == 4) {
	      if (loudSpeakerOn) {
	        audioManager.setMode(AudioManager.MODE_NORMAL);
	      } else {
	        audioManager.setMode(AudioManager.MODE_IN_CALL);
	      }
	    }
	    else if ((android.os.Build.BOARD.equals("Samsung") || android.os.Build.BOARD.equals("samsung"))
           && (android.os.Build.VERSION.SDK_INT == 5 || android.os.Build.VERSION.SDK_INT == 6)){
           if (loudSpeakerOn) {
             audioManager.setMode(AudioManager.MODE_IN_CALL);
             audioManager.setSpeakerphoneOn(true);
           } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
           }
    }
	    else if (android.os.Build.VERSION.SDK_INT == 7) {
	      if (loudSpeakerOn) {
	        audioManager.setMode(AudioManager.MODE_IN_CALL);
	        audioManager.setSpeakerphoneOn(true);
	      } else {
	        audioManager.setMode(AudioManager.MODE_NORMAL);
	        audioManager.setSpeakerphoneOn(false);
	      }
	    }
	    else {
	    	// For the loudspeaker, SCO is stopped and turned off first so the output does not stay
	    	// on a headset.
	    	if (loudSpeakerOn) {
	             audioManager.setMode(AudioManager.MODE_NORMAL);
	             audioManager.stopBluetoothSco();
	             audioManager.setBluetoothScoOn(false);
	             audioManager.setSpeakerphoneOn(true);
	           } else {
	        	   // When the loudspeaker is off, Bluetooth SCO is started only with a headset;
	        	   // the audio mode also depends on a headset.
	        	   if(isBTHeadsetConnected()){
	        		   audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	        		   audioManager.startBluetoothSco();
	        		   audioManager.setBluetoothScoOn(true);
	        	   }else
	        		   audioManager.setMode(AudioManager.MODE_NORMAL);
	        	   audioManager.setSpeakerphoneOn(false);
	           }
	    }
	    return 0;
	}
	
	
	public boolean isBTHeadsetConnected(){
		// True when audio is routed over Bluetooth SCO or A2DP.
		if((audioManager!=null&&audioManager.isBluetoothScoOn()) || audioManager.isBluetoothA2dpOn()){
			return true;
		}
		return false;
	}

	
	/**
	 * False once releaseEngine has run.
	 */
	public boolean isEngineReady(){
		return mAnyvEngine != null;
	}
	
	/**
	 * 设置显示 用于切屏
	 * @param isFull true 全屏 false反之 
	 */
	public void setFullScreen(boolean isFull){
		// Unlike showPreview, this leaves mPreviewShow unchanged. Hiding uses GONE, which frees
		// the layout space, whereas showPreview and closeCamera use INVISIBLE.
		if (isFull){
			if (mCameraOpened)
				mAnyvEngine.SetPreview(mCaptureSurface,mCurCameraId);
			
			showCaptureView();
		}else{
			if (mCameraOpened)
				mAnyvEngine.SetPreview(null,mCurCameraId);	
			mCaptrueLayout.removeAllViews();
			mCaptrueLayout.setVisibility(View.GONE);
		}
	}
	
	public void showPreview(boolean showPreview){
		// The flag is stored even while the camera is closed, so openCamera applies it after
		// capture starts.
		this.mPreviewShow = showPreview;
		if (mCameraOpened) {
			if (this.mPreviewShow) {
				mAnyvEngine.SetPreview(mCaptureSurface,mCurCameraId);	//主动调用开启预览表面
				showCaptureView();
			} else {
				mAnyvEngine.SetPreview(null,mCurCameraId);
				mCaptrueLayout.removeAllViews();
				mCaptrueLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void showCaptureView() {
		mCaptrueLayout.setVisibility(View.VISIBLE);
		// Removing the children first keeps the same surface from being added to the layout twice.
		// Media overlay Z-order places the preview above the remote surface, which is set to
		// false.
		mCaptrueLayout.removeAllViews();
		mCaptrueLayout.addView(mCaptureSurface);
		mCaptureSurface.setZOrderMediaOverlay(true);
		Log.e(TAG,"showCaptureView");
	}
	
	
	
	/**
	 * 硬解或部分机型不使用opengl es2.0
	 */
	public boolean useOpenGLES2(){
		// False with hardware decoding or on a fixed set of device and model strings.
		return !hardwareCodec&&!(Build.DEVICE.equals("saga")||Build.MODEL.equals("GT-I9200"));
	}
	
	/**
	 * 设置所有摄像头的分辨率和码率
	 * @param height
	 * @param width
	 * @param bitrate
	 */
	public void setVideoParam(int height,int width,int bitrate){
		// Applies one size and bitrate to every camera and keeps their frame rate and encoder. The
		// camera is restarted only if it was open, so the new parameters take effect.
		int captureCount = mAnyvEngine.NumberOfCamera();
		for(int i = 0; i <captureCount;i++){
			VideoParam videoParam = mAnyvEngine.GetLocalVideoParam(i);
			if(videoParam == null)	//不存在摄像头，后面的动作就不需要做
				continue;
			videoParam.setCaptureDevIndex(i);
			videoParam.setBitRate(bitrate);
			videoParam.setWidth(width);
			videoParam.setHeigth(height);
			mAnyvEngine.SetLocalVideoParam(videoParam);
		}
		if (mCameraOpened) {
			closeCamera();
			openCamera();
		}
	}

	public void setVideoParam(VideoParam param){

		// All fields are persisted before being applied. The camera is then reopened on the
		// parameter's index even if it was closed, because closeCamera does nothing then and
		// openCamera starts capture.
		mSharedPreferences.edit()
			.putInt(mContext.getString(R.string.pref_capture_index_key), param.getCaptureDevIndex())
			.putInt(mContext.getString(R.string.pref_capture_frame_rate_key), param.getFrameRate())
			.putInt(mContext.getString(R.string.pref_capture_width_key), param.getWidth())
			.putInt(mContext.getString(R.string.pref_capture_height_key), param.getHeigth())
			.putInt(mContext.getString(R.string.pref_capture_bit_rate_key), param.getBitRate())
			.putInt(mContext.getString(R.string.pref_capture_codec_key), param.getEncoderId())
			.commit();
		VideoParam videoParam = getLocalVideoParam();
		if( videoParam.getCaptureDevIndex() == param.getCaptureDevIndex()	//摄像头ID不变
				&&videoParam.getWidth() == param.getWidth()
				&& videoParam.getHeigth() == param.getHeigth()			//宽高不变
				&& videoParam.getFrameRate() != param.getFrameRate()){//只改变帧率
			
		}
		mAnyvEngine.SetLocalVideoParam(param);
		closeCamera();
		mCurCameraId = param.getCaptureDevIndex();
		openCamera();
		mAnyvEngine.SetSendCaptureId(mCurCameraId);
	}
	
	/**
	 * Parameters of the current camera only, as tracked in mCurCameraId.
	 */
	public VideoParam getLocalVideoParam(){
		return mAnyvEngine.GetLocalVideoParam(mCurCameraId);
	}
	
	public String getUserName(){
		return mAnyvEngine.GetUserName();
	}
	public String getNickName(){
		return mAnyvEngine.GetNickName();
	}
	public String getUserNode(){
		return mAnyvEngine.GetUserNode();
	}
	
	
	public void makeVideoCall(String name,String desktop){
		// The invite list holds one pair of the given name and desktop.
		String[] nick = {name,desktop};
		List<String[]> list = new ArrayList<String[]>();
		list.add(nick);
		mAnyvEngine.ConfInvite(2, list);//呼叫
	}
	 
	 public void didEnterBackground() {
		mAnyvEngine.DidEnterBackground();
	 }
	 
	 public void didEnterForeground() {
		mAnyvEngine.DidEnterForeground();
	 }
	 
	 
	 /**
	  * The NetCtrl wrappers return the engine's result code unchanged.
	  */
	 public int loginFireBox(String name,String psw,String deviceId){
		 return mAnyvEngine.NetCtrlLogin(name, psw, deviceId);
	 }
	 
	 public int logoutFireBox(){
		 return mAnyvEngine.NetCtrlLogout();
	 }

	 public int sendMessageFireBox(String message){
		 AnyvLog.e("msg", message);
		 return mAnyvEngine.NetCtrlSendMessage(message);
	 }
	 
	public int loginIm(){
		return mAnyvEngine.LoginIM();
	}
		
	public void loginOutIm(){
			mAnyvEngine.LogoutIM();
		}
	
	public int loginRoom(RoomInfo roomInfo){
		return mAnyvEngine.LoginRoom(roomInfo);
	}
	
	public void logoutRoom(){
		mAnyvEngine.LogoutRoom();
	}
	
	/**
	 * 登陆MCU服务器
	 * @param url
	 * @param port
	 * @param node
	 * @param pass
	 * @return 是否已登陆
	 */
	public boolean frontLogin(String url,int port,String node,String pass){
		// An empty or null url throws. For the same server, states 0 and 3 do nothing, 1 and 4
		// return true, and any other state logs in again. A new server logs out, stores the
		// address and logs in. A login started in this call always returns false, so success shows
		// on the next call for that server.
		if(TextUtils.isEmpty(url)){
			throw new IllegalArgumentException("front login failed, server is null");
		}
		boolean loginSuccess = false;
		if(mServer != null && mServer.equals(url)){
			switch (mFrontState) {
			case 0:
			case 3:
				break;
			case 1:
			case 4:
				loginSuccess = true;
				break;
			default:
				loginMcuServer(node, pass);	
			}
		}else{
			logoutMcuServer();
			mServer = url;
			mPort = port;
			loginMcuServer(node, pass);
		}
		return loginSuccess;
	}
	
	public void logoutMcuServer(){
		// Skips the engine call when already logged out, so repeated calls are harmless.
		if(mFrontState != 2){
			mFrontState = 2;
			mAnyvEngine.Logout();
		}
	}
	
	private void loginMcuServer(String node,String pass){
		// A null node returns without changing mFrontState.
		if(node == null)
			return;
		StringBuffer addr = new StringBuffer();
		// The address has the form TCP:<server>:<port>;UDP:<server>:<port>, with the same host and
		// port for both transports.
		addr.append(TCP_KEY).append(mServer).append(":").append(mPort).append(";");
		addr.append(UDP_KEY).append(mServer).append(":").append(mPort);
		AnyvLog.e(TAG, "-----server "+addr);
		mAnyvEngine.SetServerAddr(addr.toString());
		int result = mAnyvEngine.Login(node, pass);
		// A 0 result sets state 1, which makes frontLogin report success. Any other result sets
		// state 2 and notifies the listener with event 2.
		if(result == 0){
			mFrontState = 1;	
		}else{
			mFrontState = 2;
			sendMcuMessage("anyv.broadcast.action.front_login", 2);
		}
	}
	
	private void sendMcuMessage(String action, int event){
		// Without a listener the message is dropped.
		if(mMcuListener != null)
			mMcuListener.onMcuLoginListener(action, event);
		
	}
	public void setOnMcuLoginListener(OnMcuLoginListener listener){
		mMcuListener = listener;
	}
	
	public synchronized int reqRoomList(){
		
		return mAnyvEngine.ReqRoomList();
	}


	public void onDisconnect() {
		// Runs only when a room list exists. Local broadcasts are stopped, local media are marked
		// state 0 and every receive is stopped before the listener is told that audio and video
		// are both 0.
		if(!this.mRoomUserList.isEmpty()){
			mAnyvEngine.StopBroadcastAudio(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
			mAnyvEngine.StopBroadcastVideo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID);
			MediaInfo localAudioMedia = getDeviceInfo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID, 1);// 本端音频媒体
			localAudioMedia.setMediaState(0);
			MediaInfo localVideoMedia = getDeviceInfo(getLocalUserId(), CommonDefine.DEFAULT_MEDIA_ID, 2);// 本端视频媒体
			localVideoMedia.setMediaState(0);
			for(int i = 0; i< this.mRoomUserList.size();i++){
				this.stopRecvUser(this.mRoomUserList.get(i));
			}
			if(mEngineChangeListener != null){
				mEngineChangeListener.onAudioState(0);
				mEngineChangeListener.onVideoState(0);
			}
		}
	}
	
	public void onReconnected(){
		// Tells the engine setup is complete only when a mixer entry exists, that is after
		// initMixerAndSelfDevice.
		if(getMixUserId() != -1){
			mAnyvEngine.ConfInitComplete();
		}
	}

	public ArrayList<VrMediaInfo> getUserMediaList() {
		return mVrMediaInfos;
	}

	public int getRoomInfoType() {
		return mRoomInfoType;
	}

	public void setRoomInfoType(int roomInfoType) {
		mRoomInfoType = roomInfoType;
	}
	public void setRotation() {
		// Needs mWindowManager from initCaptureConfig and passes the display's current Surface
		// rotation constant to the engine.
		int rotation = mWindowManager.getDefaultDisplay().getRotation();
		this.mAnyvEngine.SetInterfaceOrientation(rotation);
	}

	public void confInitComplete() {
		// Unlike onReconnected, this calls the engine without checking for a mixer entry.
		this.mAnyvEngine.ConfInitComplete();
	}

}
