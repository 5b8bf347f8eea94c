/*
 * Shows a titled web page or hands its address to another app. start packs the url and title into
 * the intent, onCreate reads them back, and loadContent sets the title, falling back to a string
 * resource, then either fires an external intent for addresses that match a set of deciphered
 * prefixes and suffixes or loads the page into the BrowserLayout's WebView. BrowserClient applies
 * the same kind of test to later navigations inside the page. The back key and the back button
 * walk the WebView history before the activity closes, and onDestroy releases the layout.
 */
package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.fenralin.fast.R;
import com.fenralin.fast.widget.BrowserLayout;

import p8.AnalyticsTracker;

import common.StringCipher;

public final class WebActivity extends TrackedActivity implements View.OnClickListener {
    private String url;
    private String title;

    /**
     * Static, so it reaches the activity only through this field, which it needs to start external
     * intents.
     */
    public static final class BrowserClient extends WebViewClient {
        final WebActivity activity;

        BrowserClient(WebActivity webActivity) {
            this.activity = webActivity;
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
        }

        // Hands matching links to another app instead of loading them in the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Two suffix tests and two prefix tests against strings deciphered on each call; any
            // one match sends the url out as the data of an intent whose action is also
            // deciphered.
            if (url.endsWith(StringCipher.decrypt(new byte[]{},new byte[]{} ))
                    || url.endsWith(StringCipher.decrypt(new byte[]{},new byte[]{} ))
                    || url.startsWith(StringCipher.decrypt(new byte[]{},new byte[]{} ))
                    || url.startsWith(StringCipher.decrypt(new byte[]{},new byte[]{} ))) {
                this.activity.startActivity(new Intent(StringCipher.decrypt(new byte[]{},new byte[]{} ),
                        Uri.parse(url)));
                // True tells the WebView the navigation is handled, so it does not load the url
                // itself.
                return true;
            } else {
                // For any other url the default handling lets the WebView load it in place.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }

    private void loadContent() {
        ((ProgressBar) findViewById(R.id.qr)).setProgress(0);
        TextView titleView = findViewById(R.id.xc);
        // isEmpty covers both a missing extra (null) and an empty title.
        if (TextUtils.isEmpty(this.title)) {
            this.title = getString(R.string.af);
        }
        titleView.setText(this.title);
        if (this.url.endsWith(StringCipher.decrypt(new byte[]{},new byte[]{} )) || this.url.endsWith(StringCipher.decrypt(new byte[]{},new byte[]{} )) || this.url.startsWith(StringCipher.decrypt(new byte[]{},new byte[]{} )) || this.url.startsWith(StringCipher.decrypt(new byte[]{},new byte[]{} ))) {
            startActivity(new Intent(StringCipher.decrypt(new byte[]{},new byte[]{} ), Uri.parse(this.url)));
            // Returns before the WebView client and the click listeners are set, so for a
            // forwarded url this activity shows only its title and an empty progress bar.
            return;
        }
        BrowserLayout browserLayout = findViewById(R.id.d9);
        // The client is installed before loadUrl so link taps and redirects from the first page
        // already go through the forwarding test.
        browserLayout.getWebView().setWebViewClient(new BrowserClient(this));
        browserLayout.loadUrl(this.url);
        findViewById(R.id.xb).setOnClickListener(this);
        findViewById(R.id.kr).setOnClickListener(this);
    }

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(StringCipher.decrypt(new byte[]{},new byte[]{} ), url);
        intent.putExtra(StringCipher.decrypt(new byte[]{},new byte[]{} ), title);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Id xb goes one step back in the WebView history and does nothing when there is none; id
        // kr closes the activity.
        if (id != R.id.xb) {
            if (id == R.id.kr) {
                finish();
            }
        } else if (((BrowserLayout) findViewById(R.id.d9)).canGoBack()) {
            ((BrowserLayout) findViewById(R.id.d9)).goBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.at);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // Reads the title and url extras back, under keys deciphered at runtime.
        this.title = intent.getStringExtra(StringCipher.decrypt(new byte[]{},new byte[]{} ));
        this.url = intent.getStringExtra(StringCipher.decrypt(new byte[]{},new byte[]{} ));
        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BrowserLayout) findViewById(R.id.d9)).destroyDrawingCache();
        ((BrowserLayout) findViewById(R.id.d9)).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with history to return to is consumed; any other key, or back on the
        // first page, goes to the default handling, which for back closes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || !((BrowserLayout) findViewById(R.id.d9)).canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        ((BrowserLayout) findViewById(R.id.d9)).goBack();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tracks under the class's simple name, WebActivity.
        AnalyticsTracker.tracker.trackScreen(WebActivity.class.getSimpleName());
    }
}
