/*
 * Draws a vertical strip of the letters A to Z and # and reports which letter the finger is over.
 * dispatchTouchEvent maps the touch's y to a slot index and stores it in touchIndex. It then
 * notifies the listener and the optional TextView, and calls invalidate so onDraw repaints with
 * that slot highlighted. Lifting or cancelling the touch clears the index and hides the TextView.
 */
package com.edu.viewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.edu.viewlibrary.R;
import com.edu.viewlibrary.utils.DensityUtils;

//自定义view
public class SideBar extends View {

    /**
     * Static, so every SideBar shares this array; both the touch mapping and the drawing divide
     * the view height by its length, 27.
     */
    public static String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};//26个英文字母和#

    /**
     * -1 means no letter is highlighted; onDraw compares each slot index against this value.
     */
    private int touchIndex = -1;//点击在哪一个字母上索引

    private Paint paint;
    private TextView textView;// 显示点击的字母

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public SideBar(Context context) {
        super(context);
        paint = new Paint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {//根据触摸位置回调对应的字母
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = touchIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Slots are equal bands of the height: with a 540 px tall view and y = 100, 100 / 540 * 27
        // = 5.0, so index 5 is F. The cast truncates toward zero, so a y just above the top (less
        // than one band above) still gives 0, while larger out-of-range values are dropped by the
        // bounds check below.
        final int index = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                if (null != textView) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Down and move events both land here; the listener fires only when the finger
                // enters a new slot, not on every move.
                if (oldIndex != index) {//当前索引不是滑动的字母索引时
                    if (index >= 0 && index < letters.length) {
                        if (null != listener) {
                            listener.onTouchingLetterChanged(letters[index]);
                        }
                        if (null != textView) {
                            textView.setText(letters[index]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        touchIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) { //绘制字母
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so with a 540 px height each slot is 20 px and any remainder is left
        // blank at the bottom.
        int singleHeight = height / letters.length;// 单个字母所占的高度

        for (int j = 0; j < letters.length; j++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.id2px(getContext(), R.dimen.common_caption_size));
            // 改变当前点击的文字的颜色
            if (j == touchIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[j]) / 2; // x坐标
            // The text baseline sits at the bottom of slot j: with 20 px slots, A is drawn at y 20
            // and B at y 40.
            float yPos = singleHeight * j + singleHeight; // y坐标
            canvas.drawText(letters[j], xPos, yPos, paint);
            // Resetting clears the highlight colour and fake-bold so they do not carry into the
            // next letter; the loop sets the base style again at its top.
            paint.reset();
        }

    }

    private OnTouchingLetterChangedListener listener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String str);
    }
}
