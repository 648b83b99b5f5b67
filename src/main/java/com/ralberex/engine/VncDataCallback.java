package com.ralberex.engine;

/**
 * Receives the remote desktop frames started by AnyvEngine.VncStartView.
 */
public interface VncDataCallback {
}
