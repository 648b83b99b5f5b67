/*
 * Wraps a native voice activity detector as a sub-module that turns prefixed start, data and stop
 * events into messages offered, through EventManagerMessagePool, to whatever manager
 * setEventManager last set. Start resets the detector, applies startParams in order and
 * initialises it. Each data event converts the bytes to native-order 16-bit samples, feeds them in
 * and reads a detect code. It emits begin on code 1 and end on code 2, each at most once until the
 * next start. Stop resets the detector and reports stop-called.
 */
package com.baidu.speech;

import com.baidu.voicerecognition.android.LibFactory;
import com.baidu.voicerecognition.android.LibFactory$JNI;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONObject;

public class EventManagerMfe implements EventManagerSubModule {
    private static final Logger logger = java.util.logging.Logger.getLogger("EventManagerMfe");

    static {
        try {
            System.loadLibrary("BDVoiceRecognitionClient_MFE_V1_s2");
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * One native detector per instance, reused across utterances through reset.
     */
    private final LibFactory$JNI vadJni;

    private EventManager outputManager;

    /**
     * eventPrefix qualifies incoming event names and messagePrefix names outgoing messages; both
     * are vad with the no-argument constructor.
     */
    private String eventPrefix;
    private String messagePrefix;

    // 参数id与取值成对排列
    int[] defaultParams = {
            8, 0,
            10, 0,
            11, 1,
            12, 0,
            14, 0,
            13, 16000,
            14, 4,
    };
    // 参数id与取值成对排列，start时依次设置
    int[] startParams = {
            1, 250,
            2, 1875,
            3, 10,
            4, 5,
            8, 0,
            10, 1,
            13, 16000,
            14, 4,
            16, 5,
            21, 1,
    };

    EventManagerMfe() {
        this("vad", "vad");
    }

    EventManagerMfe(final String eventPrefix, final String messagePrefix) {
        this.eventPrefix = eventPrefix;
        this.messagePrefix = messagePrefix;
        this.vadJni = LibFactory.create(1);
    }

    @Override
    public void setEventManager(EventManager manager) {
        this.outputManager = manager;
    }

    /**
     * Reinterprets size bytes of src, starting at from, as 16-bit samples in the platform's byte
     * order; for example, 4 bytes give 2 shorts.
     */
    public static short[] toShortArray(byte[] src, int from, int size) {
        if (size == 0) return new short[0];
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.nativeOrder());
        buffer.put(src, from, size);
        ((Buffer) buffer).clear();
        // An odd size drops the final byte, so 5 bytes yield 2 shorts.
        short[] retArr = new short[size / 2];
        // The clear call above reset the position to 0, so the short view starts at the first
        // copied byte.
        buffer.asShortBuffer().get(retArr);
        return retArr;
    }

    @Override
    public void addListener(EventListener listener) {

    }

    @Override
    public void handleEvent(String eventName, String params, byte[] buffer, int vadOffset, int length) {
        // Bare names get the event prefix, so "start" and "vad.start" are handled alike, and the
        // matching below also ignores case.
        if (!eventName.contains(".")) {
            eventName = eventPrefix + "." + eventName;
        }
        if ((eventPrefix+".start").equalsIgnoreCase(eventName)) {
            EventManagerMessagePool.offer(
                    outputManager,
                    messagePrefix + ".start-calling",
                    new JSONObject(),
                    buffer, vadOffset, length
            );
            // Order on start: reset, apply every id/value pair, then init, with start-calling and
            // start-called messages around the whole sequence. A new utterance may send begin and
            // end again.
            beginSent = false;
            endSent = false;
            vadJni.reset();
            for (int i = 0; i < startParams.length; i+=2) {
                int ii = startParams[i];
                int iv = startParams[i + 1];
                vadJni.setParam(ii, iv);
            }
            vadJni.init();
            EventManagerMessagePool.offer(
                    outputManager,
                    messagePrefix + ".start-called",
                    new JSONObject(),
                    buffer, vadOffset, length
            );

        }
        if ((eventPrefix+".data").equalsIgnoreCase(eventName)) {
            short[] dataShort = toShortArray(buffer, vadOffset, length);
            vadJni.sendData(dataShort, dataShort.length);
            // Logs the first 20 samples; copyOfRange pads with zeros when the chunk holds fewer
            // than 20.
            logger.info("mfe SendData: " + Arrays.toString(Arrays.copyOfRange(dataShort, 0, 20)));
            int detect = vadJni.detect();
            logger.info("mfe Detect: " + detect);
            // beginSent and endSent are set here and cleared on start, so begin and end are each
            // sent at most once per utterance.
            if (!beginSent && detect == 1) {
                EventManagerMessagePool.offer(
                        outputManager,
                        messagePrefix + ".begin",
                        new JSONObject(),
                        buffer, vadOffset, length
                );
                // Detector output is drained into the shared static buffer, and this class does
                // not pass on its contents.
                vadJni.readData(EventManagerMfe.buffer, EventManagerMfe.buffer.length);
                beginSent = true;
            }
            // The data message carries the raw detect code for every chunk, whether or not begin
            // or end fired.
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("detect",detect);
            EventManagerMessagePool.offer(
                    outputManager,
                    messagePrefix + ".data",
                    new JSONObject(map),
                    buffer, vadOffset, length
            );
            // For the chunk that triggers it, end is offered after that chunk's data message,
            // while begin comes before it.
            if (!endSent && detect == 2) {
                EventManagerMessagePool.offer(
                        outputManager,
                        messagePrefix + ".end",
                        new JSONObject(),
                        buffer, vadOffset, length
                );
                vadJni.readData(EventManagerMfe.buffer, EventManagerMfe.buffer.length);
                endSent = true;
            }
            vadJni.readData(EventManagerMfe.buffer, EventManagerMfe.buffer.length);
            lastDetect = detect;
        }
        if ((eventPrefix+".stop").equalsIgnoreCase(eventName)) {
            // Stop only resets the detector; the begin and end flags stay as they are until the
            // next start, and stop-called always reports error 0 with desc ok.
            vadJni.reset();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("error", 0);
            map.put("desc", "ok");
            EventManagerMessagePool.offer(
                    outputManager,
                    messagePrefix + ".stop-called",
                    new JSONObject(map),
                    buffer, vadOffset, length
            );
        }
    }

    int lastDetect = 0;
    boolean beginSent;
    boolean endSent;
    /**
     * Static, so every instance shares this 32 KB scratch space.
     */
    private static final byte[] buffer = new byte[32 * 1024];

    @Override
    public void removeListener(EventListener listener) {

    }
}
