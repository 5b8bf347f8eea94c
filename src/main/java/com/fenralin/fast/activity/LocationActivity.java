/*
 * Displays a country, its flag and several text fields taken from a RemoteConfig fetched over the
 * network, above a JavaScript-enabled WebView. setupViews loads the WebView, starts fetchLocation
 * and an ad load, and wires the back, refresh and feedback clicks. fetchLocation calls
 * RemoteConfig.fetchRemoteConfig on the RxJava io scheduler and delivers the result on the main
 * thread to showLocation. showLocation stores it in location and fills the binding's views.
 * Refresh reloads the page only when a package check passes, then fetches again.
 */
package com.fenralin.fast.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.ad.BaseAd;
import com.fenralin.fast.R;

import p8.AnalyticsTracker;
import app.ui2.AdGatedActivity;
import common.StringCipher;
import app.ui.binding.WebContentBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.vpn.RemoteConfig;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import org.json.JSONException;

public class LocationActivity extends AdGatedActivity {

    /**
     * Holds every view this screen uses. It is assigned in onCreate before setupViews reads it.
     */
    WebContentBinding binding;
    /**
     * Released and cleared in onDestroy when set.
     */
    BaseAd adHolder = null;
    /**
     * The last RemoteConfig handed to showLocation. It stays null until a fetch succeeds, and
     * sendFeedback does nothing while it is null.
     */
    public RemoteConfig location;
    // Views looked up by LocationActivity_ViewBinding.
    FrameLayout adContainer;
    ImageView ivCountryFlag, ivBack, ivRefresh;
    View maskView;
    TextView tvCity, tvCountry, tvIP, tvLat, tvLng, tvRegion;
    WebView webView;

    /**
     * Takes the same path as the refresh button; onRefreshClicked ignores the view it is given.
     */
    void onViewClicked() {
        onRefreshClicked(maskView);
    }

    void refresh() {
        fetchLocation();
    }

    /**
     * getPackageInfo throws when the package is absent. Catching Throwable turns that, and any
     * other failure, into false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 5);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private void onBackClicked(View view) {
        showAdThenFinish();
    }

    private void onRefreshClicked(View view) {
        if (isPackageInstalled(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
            this.binding.webView.loadUrl(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        }
        // The location fetch runs whether or not the page was reloaded.
        fetchLocation();
    }

    private void sendFeedback(View view) {
        if (this.location != null) {
            String action = StringCipher.decrypt(new byte[]{}, new byte[]{});
            // The URI is built from a format string filled with location.downloadUrl and
            // location.announcement, joined by a fixed piece.
            Intent intent = new Intent(action, Uri.parse(String.format(StringCipher.decrypt(new byte[]{}, new byte[]{}), this.location.downloadUrl + StringCipher.decrypt(new byte[]{}, new byte[]{}) + this.location.announcement)));
            intent.setPackage(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            // Starts the intent only when an activity in the chosen package can handle it, so an
            // unresolvable intent is dropped silently.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    private void loadInterstitialAd() {
        loadAd();
    }

    private void fetchLocation() {
        // Emits one RemoteConfig and completes. The work runs on the io scheduler, off the main
        // thread, and results are observed on the main thread so showLocation can touch views.
        Observable.create(new ObservableOnSubscribe<RemoteConfig>() {
            @Override
            public void subscribe(ObservableEmitter<RemoteConfig> emitter) throws JSONException, java.io.IOException {
                emitter.onNext(RemoteConfig.fetchRemoteConfig());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RemoteConfig>() {
            @Override
            public void onSubscribe(Disposable subscription) {
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown by fetchRemoteConfig end here and are only printed; the views
                // keep their previous content.
                e.printStackTrace();
            }

            @Override
            public void onNext(RemoteConfig remoteConfig) {
                // A null config, or any exception while filling views, is thrown as an Error from
                // onNext instead of going through onError.
                if (remoteConfig == null) {
                    throw new Error(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }
                try {
                    showLocation(remoteConfig);
                } catch (Exception e) {
                    throw new Error(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void showLocation(RemoteConfig remoteConfig) {
        String countryText;
        this.location = remoteConfig;
        // Maps the region code in versionName to a country name in the device language; for
        // example, "DE" becomes "Germany" under an English locale.
        String displayCountry = new Locale("", remoteConfig.versionName).getDisplayCountry();
        // location is stored even when noticeText is empty, but the views are then left as they
        // were.
        if (!TextUtils.isEmpty(remoteConfig.noticeText)) {
            this.binding.dateText.setText(remoteConfig.noticeText);
            // Looks up a resource named by a fixed prefix plus the lowercased code. getIdentifier
            // returns 0 when no resource matches, which falls back to drawable ep.
            int identifier = getResources().getIdentifier(StringCipher.decrypt(new byte[]{}, new byte[]{}) + remoteConfig.versionName.toLowerCase(), (String) null, getPackageName());
            if (identifier == 0) {
                identifier = R.drawable.ep;
            }
            this.binding.flagImage.setImageResource(identifier);
            this.binding.headingText.setText(remoteConfig.serverUrl);
            // Spaces are removed before the comparison, so "United States" becomes "UnitedStates".
            // Three particular names are replaced by one fixed text; any other name is shown
            // compacted.
            String compactCountry = displayCountry.replaceAll(" ", "");
            if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(compactCountry) || StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(compactCountry) || StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(compactCountry)) {
                countryText = StringCipher.decrypt(new byte[]{}, new byte[]{});
            } else {
                countryText = compactCountry;
            }
            this.binding.bodyText.setText(countryText);
            // Concatenating with "" makes a null field display as "null" instead of failing.
            this.binding.captionText.setText("" + remoteConfig.downloadUrl);
            this.binding.footerText.setText("" + remoteConfig.announcement);
            this.binding.buttonText.setText(remoteConfig.updateUrl);
        }
    }

    public void setupViews() {
        if (this.binding.webView != null) {
            String url = StringCipher.decrypt(new byte[]{}, new byte[]{});
            isPackageInstalled(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            this.binding.webView.getSettings().setJavaScriptEnabled(true);
            this.binding.webView.loadUrl(url);
        }
        fetchLocation();
        loadInterstitialAd();
        // A transparent colour plus alpha 0 lets the layout behind the WebView show through.
        this.binding.webView.setBackgroundColor(Color.TRANSPARENT);
        this.binding.webView.getBackground().setAlpha(0);
        this.binding.backButton.setOnClickListener(view -> onBackClicked(view));
        this.binding.refreshButton.setOnClickListener(view -> onRefreshClicked(view));
        this.binding.feedbackView.setOnClickListener(view -> sendFeedback(view));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = WebContentBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adHolder != null) {
            this.adHolder.destroy();
            // Nulling the field keeps a destroyed ad from being destroyed again.
            this.adHolder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
