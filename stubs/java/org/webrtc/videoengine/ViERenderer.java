package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for WebRTC VideoEngine's ViERenderer: makes the surface a remote video is drawn on.
 */
public class ViERenderer {
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return useOpenGLES2 ? new ViEAndroidGLES20(context) : new SurfaceView(context);
    }
}
