/*
 * Shows a web page whose address and display type arrive as intent extras. initView reads the
 * extras and configures the toolbar. It then sets up the WebView with JavaScript enabled, adds
 * zoom and wide-viewport settings for type 1, and loads the URL. getTitleID picks the title string
 * from the type.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_webview)
public class WebViewActivity extends ToolbarActivity {
    private WebView mWebView;
    private int webViewType;

    private String webViewUrl;

    @Override
    protected void initView() {
        // The starting intent must carry extras, because getInt and getString are called on the
        // bundle directly. A missing webview_typ key reads as 0.
        Bundle data = getIntent().getExtras();
        webViewType = data.getInt("webview_typ");
        webViewUrl = data.getString("webview_url");
        // Runs after webViewType is read, so the title follows the type: 2 gives resdetail_openrs
        // and any other value gives onthis_company.
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);

        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Type 1 pages get pinch zoom without on-screen buttons and are laid out at the wide
        // viewport, scaled to fit the screen. Other types keep the WebView defaults.
        if (webViewType == 1) {
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            //去掉缩放按钮
            settings.setDisplayZoomControls(false);
            //设置为大视图模式
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        mWebView.loadUrl(webViewUrl);
    }

    @Override
    protected int getTitleID() {
        return (webViewType == 2 ? R.string.resdetail_openrs : R.string.onthis_company);
    }
}
