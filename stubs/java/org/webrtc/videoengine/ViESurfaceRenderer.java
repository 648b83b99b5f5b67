package org.webrtc.videoengine;

/**
 * Stand-in for WebRTC VideoEngine's ViESurfaceRenderer: holds the display mode (0 fit, 1 fill)
 * that the engine's renderers draw with.
 */
public class ViESurfaceRenderer {
    private static int displayMode = 0;

    public static void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
