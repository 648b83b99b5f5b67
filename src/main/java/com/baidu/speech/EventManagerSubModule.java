package com.baidu.speech;

/**
 * A processing stage inside a manager: handles the events handed to it and sends its results
 * to the manager set with setEventManager.
 */
public interface EventManagerSubModule {
    void setEventManager(EventManager manager);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void handleEvent(String name, String params, byte[] data, int offset, int length);
}
