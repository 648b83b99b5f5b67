/*
 * Feeds touches through a scale detector and a gesture detector, and gyroscope readings through
 * onSensorChanged, into calls on one listener. Scrolls turn at 0.1 degree per pixel, so 50 pixels
 * is 5 degrees, and pinches multiply a zoom kept between 1 and 3. A gyroscope rate in radians per
 * second, times the seconds since the last reading, gives degrees; the first reading after start()
 * only records its time.
 */
package com.simope.simopecontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for simope's VR control (not served): turns the gyroscope and touches into view-angle
 * and zoom changes for a VR video. Taps, double taps and scrolls are always reported; angle and
 * zoom changes only while enabled; the gyroscope is read between start() and stop(). Every touch
 * is also handed on as it is.
 */
public class VRControlManager implements SensorEventListener {
    static final float DEGREES_PER_PIXEL = 0.1f;
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 3f;

    public interface OnEulerAngleChangeListener {
        void changeEulerAngleBy(float yaw, float roll, float pitch);

        void changeZoomFactor(float scaleFactor);

        void onDownTouch();

        void onSingleClick(MotionEvent event);

        void onDoubleClick(MotionEvent event);

        void onScollListener(float distanceX, float distanceY);

        void touchEventListener(MotionEvent event);
    }

    private final SensorManager sensorManager;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private OnEulerAngleChangeListener listener;
    private boolean enabled = true;
    private float zoom = 1f;
    private long lastSensorTime;

    public VRControlManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onDownTouch();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleClick(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleClick(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (listener == null) return false;
                listener.onScollListener(dx, dy);
                if (enabled) listener.changeEulerAngleBy(dx * DEGREES_PER_PIXEL, dy * DEGREES_PER_PIXEL, 0f);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (!enabled || listener == null) return false;
                zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * d.getScaleFactor()));
                listener.changeZoomFactor(zoom);
                return true;
            }
        });
    }

    public void setOnEulerAngleChangeListener(OnEulerAngleChangeListener l) {
        listener = l;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        Sensor gyro = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyro != null) {
            lastSensorTime = 0;
            sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) listener.touchEventListener(event);
        boolean scaled = scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || scaled;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long last = lastSensorTime;
        lastSensorTime = event.timestamp;
        if (last == 0 || !enabled || listener == null) return;
        float seconds = (event.timestamp - last) / 1e9f;
        listener.changeEulerAngleBy((float) Math.toDegrees(event.values[1] * seconds),
                (float) Math.toDegrees(event.values[0] * seconds), (float) Math.toDegrees(event.values[2] * seconds));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
