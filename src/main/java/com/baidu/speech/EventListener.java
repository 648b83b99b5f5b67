package com.baidu.speech;

/**
 * Receives the events an EventManager sends: name, JSON params, optional data and its range.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
