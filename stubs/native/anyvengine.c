/*
 * Stand-in for the conferencing engine's native libraries (librtsp, libanyvcore, libavengine,
 * libanyvua), which can't be had. It implements every native of com.ralberex.engine.AnyvEngine and
 * AnyvAudioEngine and answers as the engine would for one local room: Start, Login and LoginRoom
 * succeed, and the broadcasts the Java side waits for are sent through the Context that Start
 * received. Media calls succeed and carry no media (no camera, no streams); a user's audio broadcast
 * is granted and ended at once.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_ralberex_engine_AnyvEngine_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define OK(name, ...) FN(jint, name, ##__VA_ARGS__) { return 0; }
#define NOP(name, ...) FN(void, name, ##__VA_ARGS__) { }
#define AUDIO(name, type) JNIEXPORT jint JNICALL Java_com_ralberex_engine_AnyvAudioEngine_##name(JNIEnv *env, jclass cls, type v) { return 0; }

#define RESULT_INVALIDSESSION 0x1004
#define RESULT_INVALIDARG 0x1008
#define STATE_CONNECTED 1
#define USER_RIGHT_ATTENDER 2
#define TERMINAL_TYPE_MOBILE 3
#define MIXER_USER_ID 0
#define MEDIA_STATE_NONE 0
#define MEDIA_STATE_DONE 2
#define LOCAL_ROOM_ID 1
#define LOCAL_ROOM_TYPE 1
#define LOCAL_ROOM_CAPACITY 50
#define ACTION(a) "anyv.broadcast.action." a

static jobject g_context;      /* global ref of the Context given to Start */
static jobject g_audio_param;  /* global ref of the local AudioParam */
static char g_server[512];
static char g_node[128];
static int g_logged_in, g_in_room, g_user_id, g_room_id, g_user_right;

static void copy_string(JNIEnv *env, jstring s, char *dst, size_t size) {
	dst[0] = 0;
	if (s == NULL)
		return;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	strncpy(dst, c, size - 1);
	dst[size - 1] = 0;
	(*env)->ReleaseStringUTFChars(env, s, c);
}

static jobject new_object(JNIEnv *env, const char *cls_name) {
	jclass cls = (*env)->FindClass(env, cls_name);
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static void set_int(JNIEnv *env, jobject o, const char *setter, int v) {
	(*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), setter, "(I)V"), v);
}

static void set_string(JNIEnv *env, jobject o, const char *setter, const char *v) {
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), setter, "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, o, m, (*env)->NewStringUTF(env, v));
}

static jobject list_of(JNIEnv *env, jobject item) {
	jobject list = new_object(env, "java/util/ArrayList");
	jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
	if (item != NULL)
		(*env)->CallBooleanMethod(env, list, add, item);
	return list;
}

static jobject intent_of(JNIEnv *env, const char *action) {
	jclass cls = (*env)->FindClass(env, "android/content/Intent");
	return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"),
			(*env)->NewStringUTF(env, action));
}

static void put_int(JNIEnv *env, jobject intent, const char *key, int v) {
	(*env)->CallObjectMethod(env, intent,
			(*env)->GetMethodID(env, (*env)->GetObjectClass(env, intent), "putExtra", "(Ljava/lang/String;I)Landroid/content/Intent;"),
			(*env)->NewStringUTF(env, key), v);
}

static void send(JNIEnv *env, jobject intent) {
	if ((*env)->ExceptionCheck(env))
		return; /* the pending exception reaches the Java caller */
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, g_context), "sendBroadcast", "(Landroid/content/Intent;)V");
	(*env)->CallVoidMethod(env, g_context, m, intent);
}

/* Sends action with the int extra "result" and, when key is set, one Serializable extra. */
static void broadcast(JNIEnv *env, const char *action, int result, const char *key, jobject extra) {
	if (g_context == NULL)
		return;
	jobject intent = intent_of(env, action);
	put_int(env, intent, "result", result);
	if (key != NULL)
		(*env)->CallObjectMethod(env, intent,
				(*env)->GetMethodID(env, (*env)->GetObjectClass(env, intent), "putExtra", "(Ljava/lang/String;Ljava/io/Serializable;)Landroid/content/Intent;"),
				(*env)->NewStringUTF(env, key), extra);
	send(env, intent);
}

/* The room grants or ends a user's audio broadcast and tells everyone the audio's new state. */
static jint audio_state(JNIEnv *env, jint user, jint media, int state) {
	if (!g_in_room || g_context == NULL)
		return RESULT_INVALIDSESSION;
	jobject intent = intent_of(env, ACTION("audio_state"));
	put_int(env, intent, "user_id", user);
	put_int(env, intent, "media_id", media);
	put_int(env, intent, "media_state", state);
	send(env, intent);
	return 0;
}

FN(jint, Start, jobject context, jboolean use_open_sles) {
	if (g_context != NULL)
		(*env)->DeleteGlobalRef(env, g_context);
	g_context = (*env)->NewGlobalRef(env, context);
	return 0;
}

FN(void, Terminate) {
	if (g_context != NULL)
		(*env)->DeleteGlobalRef(env, g_context);
	if (g_audio_param != NULL)
		(*env)->DeleteGlobalRef(env, g_audio_param);
	g_context = g_audio_param = NULL;
	g_logged_in = g_in_room = 0;
}

FN(void, SetServerAddr, jstring server) {
	copy_string(env, server, g_server, sizeof g_server);
}

/* Logs in to the front server set by SetServerAddr; the node names the local user. */
FN(jint, Login, jstring node, jstring password) {
	if (g_context == NULL)
		return RESULT_INVALIDSESSION;
	copy_string(env, node, g_node, sizeof g_node);
	if (g_server[0] == 0 || g_node[0] == 0)
		return RESULT_INVALIDARG;
	long id = strtol(g_node, NULL, 10);
	g_user_id = id > 0 && id < 0x7fffffff ? (int) id : 1;
	g_logged_in = 1;
	broadcast(env, ACTION("front_login"), 0, NULL, NULL);
	broadcast(env, ACTION("front_state"), STATE_CONNECTED, NULL, NULL);
	return 0;
}

FN(void, Logout) {
	g_logged_in = g_in_room = 0;
}

FN(jint, ReqRoomList) {
	if (!g_logged_in)
		return RESULT_INVALIDSESSION;
	jobject room = new_object(env, "com/ralberex/engine/RoomInfo");
	set_int(env, room, "setRoomID", LOCAL_ROOM_ID);
	set_string(env, room, "setRoomName", "Local room");
	set_int(env, room, "setRoomType", LOCAL_ROOM_TYPE);
	set_int(env, room, "setMaxUserCount", LOCAL_ROOM_CAPACITY);
	set_int(env, room, "setCurUserCount", g_in_room);
	set_string(env, room, "setServerAddr", g_server);
	broadcast(env, ACTION("room_list"), 0, "room_list", list_of(env, room));
	return 0;
}

FN(jint, LoginRoom, jobject room) {
	if (!g_logged_in)
		return RESULT_INVALIDSESSION;
	if (room == NULL)
		return RESULT_INVALIDARG;
	jclass cls = (*env)->GetObjectClass(env, room);
	g_room_id = (*env)->CallIntMethod(env, room, (*env)->GetMethodID(env, cls, "getRoomID", "()I"));
	int right = (*env)->CallIntMethod(env, room, (*env)->GetMethodID(env, cls, "getUserRight", "()I"));
	g_user_right = right > 0 ? right : USER_RIGHT_ATTENDER;
	g_in_room = 1;
	broadcast(env, ACTION("room_login"), 0, NULL, NULL);
	return 0;
}

FN(void, LogoutRoom) {
	g_in_room = 0;
}

/* The Java side is ready for the room's users: the only one is the local user. */
FN(void, ConfInitComplete) {
	if (!g_in_room)
		return;
	jobject user = new_object(env, "com/ralberex/engine/RoomUserInfo");
	set_int(env, user, "setUserId", g_user_id);
	set_string(env, user, "setNickName", g_node);
	set_int(env, user, "setUserRight", g_user_right);
	set_int(env, user, "setTerminalType", TERMINAL_TYPE_MOBILE);
	broadcast(env, ACTION("user_enter"), 0, "user_info", list_of(env, user));
}

FN(jstring, GetUserName) { return g_logged_in ? (*env)->NewStringUTF(env, g_node) : NULL; }
FN(jstring, GetUserNode) { return g_logged_in ? (*env)->NewStringUTF(env, g_node) : NULL; }
FN(jstring, GetNickName) { return g_logged_in ? (*env)->NewStringUTF(env, g_node) : NULL; }
FN(jint, GetLocalUserId) { return g_logged_in ? g_user_id : 0; }
FN(jint, GetMixerId) { return MIXER_USER_ID; }
FN(jint, GetUserRight) { return g_in_room ? g_user_right : 0; }
FN(jboolean, IsConfInviting) { return JNI_FALSE; }
FN(jint, NumberOfCamera) { return 0; }
FN(jint, GetRenderId, jint user, jint reference) { return 0; }
FN(jobject, GetLocalVideoParam, jint id) { return NULL; }
FN(jobject, GetCameraCapabilitys, jint cam_id) { return list_of(env, NULL); }

FN(jobject, GetLocalAudioParam) {
	if (g_audio_param == NULL)
		g_audio_param = (*env)->NewGlobalRef(env, new_object(env, "com/ralberex/engine/AudioParam"));
	return g_audio_param;
}

FN(jint, SetLocalAudioParam, jobject param) {
	if (param == NULL)
		return RESULT_INVALIDARG;
	if (g_audio_param != NULL)
		(*env)->DeleteGlobalRef(env, g_audio_param);
	g_audio_param = (*env)->NewGlobalRef(env, param);
	return 0;
}

OK(LockRoom, jboolean a)
OK(SilentRoom)
OK(ChangeState, jint a)
NOP(LogoutIM)
OK(NetCtrlLogin, jstring a, jstring b, jstring c)
OK(NetCtrlLogout)
OK(NetCtrlSendMessage, jstring a)
OK(KickUser, jint a)
OK(AllowKnock, jint a, jboolean b)
OK(LoginIM)
OK(IMSendMessage, jstring a, jstring b, jstring c)
OK(ConfInvite, jint a, jobject b)
OK(AcceptConfInvite)
OK(RejectConfInvite)
OK(ConnectConfInvite)
OK(ConfSendMessage, jint a, jint b, jstring c)
OK(ConfigLocalVideoParam, jint a, jint b, jint c, jint d)
OK(GetCaptureBMP, jbyteArray a, jint b)
OK(SetRenderStartBitmap, jbyteArray a, jint b)
OK(WBGetDocReq)
NOP(RemoveFileByGuid, jstring a)
NOP(RemoveFileByWBID, jint a)
OK(WBLogin)
NOP(WBLogout)
OK(SetPreview, jobject a, jint b)
OK(SetDisplayMode, jint a, jboolean b)
OK(SetRemoteVideoParam, jint a, jobject b)
OK(StartCapture, jint a)
OK(StopCapture, jint a)
OK(SetSendCaptureId, jint a)
OK(SetLocalVideoParam, jobject a)
OK(PauseRecvVideo, jint a, jint b, jboolean c)
OK(StartRecvVideo, jint a, jint b, jobject c)
OK(StartBroadcastVideo, jint a, jint b)
OK(StopBroadcastVideo, jint a, jint b)
NOP(stopRecvVideo, jint a, jint b)
OK(PauseRecvAudio, jint a, jint b, jboolean c)
OK(StartRecvAudio, jint a, jint b)
FN(jint, StartBroadcastAudio, jint user, jint media) { return audio_state(env, user, media, MEDIA_STATE_DONE); }
FN(jint, StopBroadcastAudio, jint user, jint media) { return audio_state(env, user, media, MEDIA_STATE_NONE); }
NOP(stopRecvAudio, jint a, jint b)
OK(PauseRecord, jint a, jboolean b)
OK(StartRecord, jint a, jstring b)
OK(StopRecord, jint a)
OK(PauseSendVideo, jint a, jboolean b)
OK(PauseSendAudio, jint a, jboolean b)
OK(StartSendAudio, jint a)
OK(StopSendAudio, jint a)
NOP(SetInterfaceOrientation, jint a)
OK(VncStartView, jint a, jobject b)
OK(VncStopView)
OK(VncWriteData, jbyteArray a, jint b)
OK(MixerParamReq)
OK(RemoteAudioParamReq, jint a)
OK(RemoteVideoParamReq, jint a)
OK(RecvFile, jint a, jint b, jint c, jstring d, jstring e, jstring f)
OK(StartRtmp, jint a, jstring b)
OK(PauseRtmp, jint a, jboolean b)
OK(StopRtmp, jint a)
OK(VideoCapture2Render, jint a, jobject b, jboolean c)
OK(ReqOnlineUserList)
OK(SetRenderMode, jint a, jboolean b)
OK(SetRenderRotation, jint a, jint b, jint c)
NOP(SetDebug, jboolean a)
NOP(DidEnterBackground)
NOP(DidEnterForeground)
OK(ConfAddMediaDev, jint a)
OK(EnableWaterMark, jboolean a)
OK(SetWaterMarkText, jstring a, jint b, jint c)
OK(AddCaptureDev, jboolean a, jstring b, jstring c)
OK(DelCaptureDev, jint a)
OK(SetZoomFactor, jint a, jfloat b)
OK(StartRawInputFileRecording, jstring a)
OK(StopRawInputFileRecording)
OK(StartRawOutputFileRecording, jstring a)
OK(StopRawOutputFileRecording)
OK(SetRemoteAudioParam, jint a, jobject b)
OK(SetEulerAngle, jint a, jfloat b, jfloat c, jfloat d)
OK(VideoDrawBegin, jint a, jfloat b, jfloat c)
OK(VideoDrawText, jint a, jfloat b, jfloat c, jint d, jstring e)
OK(VideoDrawMove, jint a, jfloat b, jfloat c)
OK(VideoDrawEnd, jint a, jfloat b, jfloat c)
OK(VideoDrawAdd, jint a, jfloat b, jfloat c, jint d, jint e)
OK(VideoDrawDel, jint a, jboolean b)
OK(SetMixerParam, jobject a)

AUDIO(EnableAEC, jboolean)
AUDIO(EnableANS, jboolean)
AUDIO(EnableAGC, jboolean)
AUDIO(EnableVAD, jboolean)
AUDIO(SetMicrophoneMute, jboolean)
AUDIO(SetSpeakerMute, jboolean)
AUDIO(SetSpeakerphoneOn, jboolean)
AUDIO(SetAGCMode, jint)
AUDIO(SetANSLevel, jint)

JNIEXPORT jint JNICALL Java_com_ralberex_engine_AnyvAudioEngine_SetAudioRecordParam(JNIEnv *env, jclass cls, jint fec, jint codec) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralberex_engine_AnyvAudioEngine_SetAudioPlayoutParam(JNIEnv *env, jclass cls, jint fec, jint codec) { return 0; }
