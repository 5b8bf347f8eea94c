/*
 * Wraps one WebView, created in the constructor, that fills the frame with JavaScript on. loadUrl,
 * canGoBack and goBack forward to it until release destroys it. After that they do nothing, and
 * canGoBack answers false.
 */
package com.fenralin.fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A frame holding the WebView of WebActivity: loads a url, goes back in its history and frees
 * the WebView when the screen is destroyed.
 */
public class BrowserLayout extends FrameLayout {
    private WebView webView;

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Set before any page loads, so every page loaded here runs scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /** Takes the WebView out and destroys it; the layout is not used afterwards. */
    public void release() {
        if (webView != null) {
            // The WebView is removed from the frame before it is stopped and destroyed. The field
            // is then cleared so later calls become no-ops and a second release does nothing.
            removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
