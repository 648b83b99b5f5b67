package org.webrtc.videoengine;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for WebRTC VideoEngine's ViEAndroidGLES20: the OpenGL ES 2.0 surface the engine renders
 * remote video into, with the view angle and zoom used for VR streams.
 */
public class ViEAndroidGLES20 extends GLSurfaceView {
    private float eularAngleX;
    private float eularAngleY;
    private float zoomFactor = 1.0f;

    public ViEAndroidGLES20(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public void setEularAngleXY(float x, float y) {
        eularAngleX = x;
        eularAngleY = y;
    }

    public void setZoomFactor(float zoom) {
        zoomFactor = zoom;
    }
}
