package org.webrtc.videoengine;

/**
 * Stand-in for WebRTC VideoEngine's CaptureCapabilityAndroid (shipped with the conferencing
 * engine, not to be had): one capture format of a camera, filled in by native code.
 */
public class CaptureCapabilityAndroid {
    public int width = 0;
    public int height = 0;
    public int maxFPS = 0;
}
