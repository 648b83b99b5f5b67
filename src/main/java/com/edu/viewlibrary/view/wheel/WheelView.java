/*
 * Draws the adapter's items as a vertical wheel, with one pixel offset as the state that touch,
 * fling and selection all move. A drag changes offset directly. Lifting the finger starts a
 * Scroller fling whose end is snapped to an item, and computeScroll feeds each fling position back
 * into offset. After every change, updateCurrent turns offset into the nearest item index and
 * tells the listener when that index differs from the last one.
 */
package com.edu.viewlibrary.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of the adapter's items, the selected one in the middle between two lines.
 * A drag or fling turns it; it always comes to rest on an item.
 */
public class WheelView extends View {
    /**
     * onMeasure asks for this many rows of height, so two items show above the middle one and two
     * below it.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * One row in pixels, 40dp scaled by screen density; for example, density 2 gives 80 px.
     */
    private final int itemHeight;
    private IWheelAdapter adapter;
    // offset of the wheel in pixels: item i is centred when offset == i * itemHeight
    private int offset;
    /**
     * Y of the previous touch event; each move adds the difference since then to offset.
     */
    private float lastY;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so a fresh tracker measures
     * each gesture.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener listener;
    /**
     * The index last reported; only updateCurrent assigns it, and only there is the listener
     * called.
     */
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffcccccc);
        scroller = new Scroller(context);
    }

    public void setAdapter(IWheelAdapter adapter) {
        this.adapter = adapter;
        // If the previous index was already 0, the listener is not told about the reset.
        setCurrentItem(0);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public Object getCurrentValue() {
        return adapter == null || adapter.getItemCount() == 0 ? null : adapter.getItem(currentItem);
    }

    /**
     * Selects the item at index, clamped to the adapter's range.
     */
    public void setCurrentItem(int index) {
        // Stops a running fling first, or computeScroll would keep moving offset away from the
        // chosen item.
        scroller.forceFinished(true);
        // With 5 items and 80 px rows, index 7 is clamped to 4, which gives offset 320.
        offset = clampIndex(index) * itemHeight;
        updateCurrent();
        invalidate();
    }

    /**
     * Selects the given item if the adapter holds it.
     */
    public void setCurrentValue(Object item) {
        // A negative index from the adapter means the item is absent, and the selection is left
        // unchanged.
        int index = adapter == null ? -1 : adapter.getItemIndex(item);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    private int clampIndex(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A missing or empty adapter gives 0, so offset and the current index stay at 0.
        return count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
    }

    private void updateCurrent() {
        // Rounds offset to the nearest row; with 80 px rows, offset 130 gives 1.625, which becomes
        // 2, and offset 110 gives 1.375, which becomes 1.
        int index = clampIndex(Math.round((float) offset / itemHeight));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (listener != null) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height asks for five rows, but resolveSize lets the
        // parent's spec cap or fix it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, the view declines the gesture, so the events go to the parent.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves up, lastY minus y is positive, which raises offset and
                // brings later items to the middle; the cast drops each step's fraction.
                offset += (int) (lastY - event.getY());
                lastY = event.getY();
                // Clamped between the first and the last item's offsets.
                offset = Math.max(0, Math.min(offset, (adapter.getItemCount() - 1) * itemHeight));
                updateCurrent();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second; it is negated because offset grows as the
                // finger moves up, while an upward fling has negative Y velocity.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, offset, 0, velocity, 0, 0, 0, (adapter.getItemCount() - 1) * itemHeight);
                // The fling ends on an item: its final position is rounded to the nearest item.
                int end = clampIndex(Math.round((float) scroller.getFinalY() / itemHeight)) * itemHeight;
                scroller.setFinalY(end);
                // The redraw calls computeScroll, which runs the fling frame by frame.
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the fling is running; each frame copies its position into offset and posts
        // the next frame.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            updateCurrent();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // Ascent is negative, so half of ascent plus descent is the text's middle relative to its
        // baseline; subtracting it centres the text vertically on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Item i sits i rows below the middle, shifted up by offset; with 80 px rows and
            // offset 160, item 2 is drawn at the centre.
            float y = center + i * itemHeight - offset;
            // Items more than a row beyond either edge are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Items fade with their distance from the middle.
            float distance = Math.min(1f, Math.abs(y - center) / (getHeight() / 2f));
            // Alpha runs from 255 at the middle down to 76 at half the height away or farther,
            // since 255 times 0.3 is 76.5 and the cast truncates it.
            textPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f, y - textOffset, textPaint);
        }
    }

    /**
     * Called from updateCurrent with the previous and the new index whenever a drag, a fling or a
     * setter moves the selection.
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldIndex, int newIndex);
    }
}
