package com.baidu.speech;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Hands sub-module results to their manager on one worker thread, in the order they were offered.
 */
public class EventManagerMessagePool {
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    /**
     * Does nothing when no manager is set.
     */
    public static void offer(final EventManager manager, final String name, final JSONObject params,
                             final byte[] data, final int offset, final int length) {
        if (manager == null) {
            return;
        }
        final String text = params == null ? null : params.toString();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                manager.postEvent(name, text, data, offset, length);
            }
        });
    }
}
