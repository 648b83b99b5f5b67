/*
 * Java face of a native audio and video engine. A static block loads four native libraries when
 * the class initializes, and every method is an instance native whose work happens in that code.
 * Calls cover server login, room and IM sessions, conference invites, local capture and preview,
 * sending and receiving per-user audio and video selected by a reference and a user id, recording,
 * RTMP, VNC viewing and drawing on rendered video. The class holds no Java fields, so any state
 * lives on the native side.
 */
package com.ralberex.engine;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.webrtc.videoengine.CaptureCapabilityAndroid;

public class AnyvEngine {

    static {
        try {
            System.loadLibrary("rtsp");
            System.loadLibrary("anyvcore");
            System.loadLibrary("avengine");
            System.loadLibrary("anyvua");
        } catch (UnsatisfiedLinkError e) {
            Log.e("AnyvEngine", " AnyvAndroidJavaAPI Can not load library");
            e.printStackTrace();
        }
    }

    /**
     * These are instance methods, so callers need an AnyvEngine object even though no Java state
     * is kept on it.
     */
    public native int Start(Context context, boolean broadcast);

    public native void SetServerAddr(String server);

    public native int Login(String userNode, String password);

    public native int LockRoom(boolean locked);

    public native int SilentRoom();

    public native int LoginRoom(RoomInfo roomInfo);

    public native void LogoutRoom();

    public native int ChangeState(int state);

    public native void Logout();

    public native void LogoutIM();

    public native void Terminate();

    public native int NetCtrlLogin(String serverAddr, String userInfo, String roomInfo);

    public native int NetCtrlLogout();

    public native int NetCtrlSendMessage(String message);

    public native int KickUser(int userId);

    public native int AllowKnock(int userId, boolean accept);

    public native String GetUserName();

    public native String GetUserNode();

    public native String GetNickName();

    public native int LoginIM();

    public native int IMSendMessage(String srcUserNode, String dstUserNode, String message);

    /**
     * Each String array in the list is handed to native code as is; nothing on the Java side
     * checks its length or contents.
     */
    public native int ConfInvite(int inviteType, List<String[]> inviteNodeList);

    public native int AcceptConfInvite();

    public native int RejectConfInvite();

    public native int ConnectConfInvite();

    public native boolean IsConfInviting();

    public native void ConfInitComplete();

    public native int ConfSendMessage(int dstType, int dstId, String message);

    public native int ConfigLocalVideoParam(int roll_time, int fec_level, int roll_index, int mix_level);

    /**
     * The size argument travels apart from the array and is not compared with buffer.length on the
     * Java side. For example, a 1024-byte array should go with a size of at most 1024, and keeping
     * the two consistent is left to the caller.
     */
    public native int GetCaptureBMP(byte[] buffer, int size);

    /**
     * Same buffer-and-size pairing as GetCaptureBMP.
     */
    public native int SetRenderStartBitmap(byte[] buffer, int size);

    public native int WBGetDocReq();

    public native void RemoveFileByGuid(String guid);

    public native void RemoveFileByWBID(int docID);

    public native int WBLogin();

    public native void WBLogout();

    /**
     * The window parameter is typed Object, so any object compiles here; which surface types
     * native code accepts is not enforced by Java.
     */
    public native int SetPreview(Object window, int captureId);

    public native int SetDisplayMode(int rotate, boolean mirror);

    public native int SetRemoteVideoParam(int user, VideoParam videoParam);

    public native int StartCapture(int informType);

    public native int StopCapture(int informType);

    public native int SetSendCaptureId(int captureId);

    /**
     * Returns a list of WebRTC CaptureCapabilityAndroid objects that native code builds for the
     * given camera id.
     */
    public native List<CaptureCapabilityAndroid> GetCameraCapabilitys( int cam_id);

    public native VideoParam GetLocalVideoParam( int id);

    public native int SetLocalVideoParam( VideoParam param);

    public native AudioParam GetLocalAudioParam();

    public native int SetLocalAudioParam( AudioParam param);

    public native int PauseRecvVideo(int reference, int user, boolean pause);

    /**
     * The reference and user arguments together pick the stream, and window gets the same
     * unchecked Object typing as in SetPreview.
     */
    public native int StartRecvVideo(int reference, int user, Object window);

    public native int StartBroadcastVideo(int reference, int user);

    public native int StopBroadcastVideo(int reference, int user);

    public native void stopRecvVideo(int reference, int user);

    public native int PauseRecvAudio(int reference, int user, boolean pause);

    public native int StartRecvAudio(int reference, int user);

    public native int StartBroadcastAudio( int reference, int user);

    public native int StopBroadcastAudio(int reference, int user);

    public native void stopRecvAudio(int reference, int user);

    public native int PauseRecord(int reference, boolean pause);

    public native int StartRecord( int reference, String fileName );

    public native int StopRecord( int reference );

    public native int PauseSendVideo(int reference, boolean pause);

    public native int PauseSendAudio(int reference, boolean pause);

    public native int StartSendAudio(int reference);

    public native int StopSendAudio(int reference);

    public native void SetInterfaceOrientation(int inf);

    /**
     * Hands the VncDataCallback object to native code, which can call back into Java through it.
     */
    public native int VncStartView(int width, VncDataCallback callback);

    public native int VncStopView();

    /**
     * The length travels apart from the array, as in GetCaptureBMP.
     */
    public native int VncWriteData(byte[] buffer, int length);

    public native int MixerParamReq();

    public native int GetMixerId();

    public native int RemoteAudioParamReq(int userId);

    public native int RemoteVideoParamReq(int userId);

    public native int RecvFile(int out, int inSize, int delay, String fmt, String codec, String address);

    public native int StartRtmp(int userId, String rtmp);

    public native int PauseRtmp(int userId, boolean pause);

    public native int StopRtmp(int userId);

    public native int VideoCapture2Render( int renderId, Object window, boolean textureView);

    public native int ReqOnlineUserList();

    public native int ReqRoomList();

    public native int SetRenderMode(int user, boolean bigMode);

    public native int SetRenderRotation(int user, int width, int height);

    public native void SetDebug(boolean debug);

    public native void DidEnterBackground();

    public native void DidEnterForeground();

    public native int ConfAddMediaDev(int mediaId);

    public native int EnableWaterMark(boolean enable);

    public native int SetWaterMarkText(String Text, int x, int y);

    public native int AddCaptureDev(boolean physics, String uniqueId, String deviceId);

    public native int DelCaptureDev(int captureId);

    public native int SetZoomFactor(int captureId, float zoomFactor);

    public native int StartRawInputFileRecording(String FileName);

    public native int StopRawInputFileRecording();

    public native int StartRawOutputFileRecording(String FileName);

    public native int StopRawOutputFileRecording();

    public native int SetRemoteAudioParam(int userId, AudioParam audioParam);

    public native int SetEulerAngle(int captureId, float AngleX, float AngleY, float AngleZ);

    public native int GetLocalUserId();

    public native int NumberOfCamera();

    public native int GetUserRight();

    /**
     * Turns a user id and reference into the int that the renderId parameters of
     * VideoCapture2Render and the VideoDraw calls take.
     */
    public native int GetRenderId(int userId, int reference);

    /* 视频融合 */
    public native int VideoDrawBegin( int renderId, float x, float y);

    public native int VideoDrawText(int renderId, float x, float y, int fontSize, String s);

    public native int VideoDrawMove( int renderId, float x, float y);

    public native int VideoDrawEnd( int renderId, float x, float y);

    public native int VideoDrawAdd( int renderId, float factor, float alpha, int r, int g);

    public native int VideoDrawDel( int renderId, boolean del);

    /* 混音参数 */
    public native int SetMixerParam(MixerParam param);
}
