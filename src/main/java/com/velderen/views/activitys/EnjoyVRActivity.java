/*
 * Loads the address passed in the webview_url extra into an X5 web view and keeps every navigation
 * inside that view. initView allows universal file-URL access, directly on newer platforms or
 * through reflection on older ones. It then installs a client that loads clicked links in place
 * and clears history, and finally loads the page.
 */
package com.velderen.views.activitys;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@MvpLayoutId(layoutID = 2130968616)
public class EnjoyVRActivity extends BasicActivity {
    String webViewUrl;
    WebView mWebview;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        webViewUrl = bundle.getString("webview_url");
        mWebview = (X5WebView) findViewById(R.id.base_webview);
        // ICE_CREAM_SANDWICH_MR1 is API level 15; at or above it the setters are called directly.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebview.getSettings().setMixedContentMode(0);
        } else {
            // older versions: look the setter up by reflection
            try {
                // Below that level the setter is looked up by name; if it is absent or the call
                // fails, the exception is printed and the page loads with default settings.
                Method m = mWebview.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mWebview.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                System.out.println("onPageFinished ==== ");
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                System.out.println("onPageStarted ==== ");
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                // Clearing history on each update leaves no earlier pages to go back to.
                mWebview.clearHistory();
                System.out.println("doUpdateVisitedHistory ==== ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the link here and returning true keeps navigation in this view instead
                // of handing it to another app.
                webView.loadUrl(url);
                System.out.println("shouldOverrideUrlLoading ==== ");
                return true;
            }
        });
        mWebview.loadUrl(webViewUrl);
    }
}
