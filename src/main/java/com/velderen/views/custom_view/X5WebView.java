/*
 * Web view from the com.tencent.smtt SDK; the attribute constructor installs a client that keeps
 * link loads inside the view, enables JavaScript and registers a touch listener.
 */
package com.velderen.views.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView implements View.OnTouchListener {
    private WebViewClient webViewClient = new X5WebViewClient(this);

    public X5WebView(Context context) {
        super(context);
        // This constructor only sets a background; it installs no client and leaves JavaScript at
        // the settings default.
        setBackgroundColor(85621);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(this.webViewClient);
        enableJavaScript();
        getView().setClickable(true);
        getView().setOnTouchListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void enableJavaScript() {
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean retValue = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        Paint localPaint = new Paint();
        localPaint.setColor(2147418112);
        localPaint.setTextSize(24.0F);
        localPaint.setAntiAlias(true);
        return retValue;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the web view still handles it as usual.
        return false;
    }
}
