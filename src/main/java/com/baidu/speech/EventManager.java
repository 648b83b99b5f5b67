package com.baidu.speech;

/**
 * A speech manager: takes events through postEvent and reports to its listeners.
 */
public interface EventManager {
    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void postEvent(String name, String params, byte[] data, int offset, int length);
}
