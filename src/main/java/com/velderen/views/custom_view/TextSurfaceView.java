/*
 * Draws on a thread started when the surface is created. It measures the text once, then on each
 * frame clears the surface, draws the text and advances either the offset or the still timer,
 * until the pass count reaches times. The drawThread field is the stop signal: surfaceDestroyed
 * and reset clear it, and the loop ends once it no longer names the running thread.
 */
package com.velderen.views.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A subtitle drawn on its own surface: it scrolls across the view (right to left, or bottom to top
 * for orientation 1) the given number of times, or stands still for that many periods of
 * STILL_PERIOD_MS, then TimeUpListener is told once on the UI thread.
 */
public class TextSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Length of one pass when the text stands still: with times 3 it shows for about 15 s.
     */
    private static final long STILL_PERIOD_MS = 5000;
    /**
     * Pixels moved per frame; with FRAME_MS between frames this is at most 150 px per second.
     */
    private static final int STEP_PX = 3;
    private static final long FRAME_MS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private boolean move = true;
    /**
     * Passes before the listener is told; setTimes keeps this at least 1.
     */
    private int times = 1;
    /**
     * 1 means vertical; any other value is horizontal.
     */
    private int orientation;
    private TimeUpListener timeUpListener;
    /**
     * volatile, so the drawing thread sees a change to null made on the UI thread and stops.
     */
    private volatile Thread drawThread;

    /**
     * @param translucent whether what lies under the view shows through its background
     */
    public TextSurfaceView(Context context, boolean translucent) {
        super(context);
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        paint.setColor(Color.WHITE);
        // The surface callbacks start and stop the drawing thread, so nothing draws until the
        // surface exists.
        getHolder().addCallback(this);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void setFontColor(int color) {
        paint.setColor(color);
    }

    public void setFontSize(int sizePx) {
        paint.setTextSize(sizePx);
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public void setTimes(int times) {
        // E.g. 0 or -2 become 1, so the loop always makes at least one pass.
        this.times = Math.max(1, times);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTimeUpListener(TimeUpListener listener) {
        this.timeUpListener = listener;
    }

    /**
     * Stops the text; it starts from the beginning when the surface is shown again.
     */
    public void reset() {
        // The loop checks this field each frame, so the thread exits after its current frame
        // without calling the listener; it is not joined here.
        drawThread = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread for each surface, so every showing starts from the edge with zero passes.
        drawThread = new Thread(this, "subtitle");
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Takes the thread before reset clears the field, so it can still wait for it.
        Thread thread = drawThread;
        reset();
        if (thread != null) {
            try {
                // Returns only once the loop has ended, so no frame is drawn after this callback
                // returns.
                thread.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt status for the caller instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Size and text extent are read once, so a resize or new content during a run keeps the
        // old path.
        int width = getWidth(), height = getHeight();
        float textWidth = paint.measureText(content);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        boolean vertical = orientation == 1;
        // The text starts at the far edge (right, or bottom) and a pass ends once it has wholly
        // left the near edge; e.g. width 400 and text 100 wide run the offset from 400 to below
        // -100, 167 frames per pass.
        float start = vertical ? height : width;
        float end = vertical ? -textHeight : -textWidth;
        float offset = start;
        int passes = 0;
        long passStart = SystemClock.uptimeMillis();
        // Two exits: the field was cleared or replaced, or all passes are done.
        while (drawThread == Thread.currentThread() && passes < times) {
            // lockCanvas gives null when the surface is not ready; that frame is skipped but the
            // offset and the timer still advance.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                // CLEAR wipes the previous frame before the text is drawn again.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Only the moving axis uses the offset; the other axis, and still text, are
                // centred.
                float x = move && !vertical ? offset : (width - textWidth) / 2;
                // drawText takes a baseline and ascent is negative, so offset minus ascent puts
                // the top of the text at offset.
                float y = move && vertical ? offset - metrics.ascent : (height - textHeight) / 2 - metrics.ascent;
                canvas.drawText(content, x, y, paint);
                getHolder().unlockCanvasAndPost(canvas);
            }
            if (move) {
                offset -= STEP_PX;
                if (offset < end) {
                    offset = start;
                    passes++;
                }
            } else if (SystemClock.uptimeMillis() - passStart >= STILL_PERIOD_MS) {
                passStart = SystemClock.uptimeMillis();
                passes++;
            }
            // Sleeps after each frame regardless of drawing time, so a frame lasts FRAME_MS plus
            // the time spent drawing.
            SystemClock.sleep(FRAME_MS);
        }
        // Only a loop that ended by finishing its passes reports; a reset or destroyed surface
        // does not.
        if (drawThread == Thread.currentThread() && timeUpListener != null) {
            // post moves the call onto the UI thread's queue.
            post(new Runnable() {
                @Override
                public void run() {
                    timeUpListener.onTimeUp();
                }
            });
        }
    }

    public interface TimeUpListener {
        void onTimeUp();
    }
}
