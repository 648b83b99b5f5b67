package com.baidu.speech;

import android.content.Context;

import java.util.logging.Logger;

/**
 * 管理器工厂
 *
 */
public class EventManagerFactory {

    /**
     * 日志埋点
     */
    public static final Logger logger = Logger.getLogger("EventManagerFactory");

    /**
     * 按类型创建管理器
     *
     * @param context
     * @param prefix  管理器类型：asr、wp或slot
     * @return 管理器，未知类型时为null
     */
    public static final EventManager createManager(Context context, String prefix) {
        // Delegates with a null package name, which the three-argument form does not read.
        return createManager(context, prefix, null);
    }

    /**
     * 按类型创建管理器
     *
     * @param context
     * @param prefix  管理器类型：asr、wp或slot
     * @param packag  未使用
     * @return 管理器，未知类型时为null
     */
    public static final EventManager createManager(Context context, String prefix, String packag) {
        // Each recognised prefix sets the manager; "tts" sets none, so "tts", an unknown prefix or
        // null all return null.
        EventManager result = null;
        if ("asr".equals(prefix)) {
            result = new EventManagerAsrWrapper(context);
        }
        if ("tts".equals(prefix)) {
        }
        if ("wp".equals(prefix)) {
            result = new EventManagerWp(context);
        }
        if ("slot".equals(prefix)) {
            result = new EventManagerFactory$SlotsEventManager(context);
        }
        return result;
    }

}
