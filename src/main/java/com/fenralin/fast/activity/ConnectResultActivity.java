/*
 * Shows the outcome of a VPN connection: the server's country name and flag, a speed reading, a
 * randomly picked promotional card and a native ad. Callers open it through launchWithInfo (mode
 * 0) or launchOptional (mode 1), which pack the request into intent extras. onCreate unpacks them
 * in readIntentExtras and then builds the views. In mode 0 the handler keeps running speedUpdater,
 * which measures latency through VpnManager and rewrites the speed label. The static nativeAd is
 * shared by every instance: preloadNativeAd can prepare it before the screen opens, onResume asks
 * AdManager for the ad view, and onStop clears the reference once an ad has been shown.
 */
package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.ad.AdManager;
import com.fenralin.ad.BaseAd;
import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import app.ui.binding.ContentBinding;
import app.ui2.TrackedActivity;
import app.vpn.ConnectRequest;
import app.vpn.VpnManager;

import navigation.ActivityNavigator;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import p8.AnalyticsTracker;
import common.StringCipher;
import org.reactivestreams.Subscription;
import events.AfterConnectReportEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class ConnectResultActivity extends TrackedActivity {

    /**
     * Always set by readIntentExtras, either rebuilt from the extras or from
     * ConnectRequest.newDefaultRequest, before any view code reads it.
     */
    ConnectRequest connectInfo;
    // 0 shows the live connection with periodic speed updates, 1 shows a finished session
    int mode;
    /**
     * Read from a long extra in readIntentExtras; only the mode 1 layout displays it, and 0 there
     * selects a fixed label instead of a number.
     */
    long speed;
    /**
     * Premium flag used to prefix the fallback name in mode 1 when connectInfo is null.
     */
    boolean vip;
    /**
     * Static, so it outlives any single activity and is shared between preloadNativeAd, onStop and
     * releaseNativeAd.
     */
    static BaseAd nativeAd;
    /**
     * Set once AdManager has delivered a view; onStop uses it to decide whether to release the ad
     * slot.
     */
    boolean adShown = false;
    ContentBinding binding;
    // Views looked up by ConnectResultActivity_ViewBinding.
    ImageView ivBack;
    FrameLayout flConnectResult, flRecommend, flAdContainer;

    /**
     * Destroys the shared ad and clears the field, so the next preloadNativeAd call builds a new
     * one.
     */
    public static void releaseNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Clears the result container and inflates the layout for the current mode, so repeated calls
     * never stack layouts. Both modes fill the same name and flag view ids, and mode 1 also shows
     * the stored speed.
     */
    private void showConnectInfo() {
        binding.resultContainer.removeAllViews();
        if (mode == 0) {
            View view = View.inflate(this, R.layout.b1, null);
            binding.resultContainer.addView(view);
            TextView ctrlName = binding.resultContainer.findViewById(R.id.xo);
            ImageView ctrlCountry = binding.resultContainer.findViewById(R.id.kx);
            // With a country code, the name is the localized country name, e.g. code "DE" gives
            // "Germany" on an English device; premium requests get a decoded prefix before it.
            if (connectInfo.hasCountry()) {
                Locale locale = new Locale("", connectInfo.getCountryCode());
                ctrlName.setText(connectInfo.isPremium() ? StringCipher.decrypt(new byte[]{}, new byte[]{}) + locale.getDisplayCountry() : locale.getDisplayCountry());
                // Looks up a resource by a decoded prefix plus the country code; getIdentifier
                // returns 0 when nothing matches, which selects the generic country_nations flag.
                int res = getResources().getIdentifier(StringCipher.decrypt(new byte[]{}, new byte[]{}) + connectInfo.getCountryCode(), null, getPackageName());
                ctrlCountry.setImageResource(res == 0 ? R.drawable.country_nations : res);
            } else {
                // Without a country, the generic ak string is shown, again with a prefix for
                // premium requests.
                if(connectInfo.isPremium()) {
                    ctrlName.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}) + getString(R.string.ak));
                } else {
                    ctrlName.setText(R.string.ak);
                }
                ctrlCountry.setImageResource(R.drawable.eq);
            }
            // A delay of 0 starts the speed loop on the next pass of the main looper; speedUpdater
            // then reposts itself.
            handler.postDelayed(speedUpdater, 0);
        } else if (mode == 1) {
            View view = View.inflate(this, R.layout.b2, null);
            binding.resultContainer.addView(view);
            TextView ctrlName = binding.resultContainer.findViewById(R.id.xo);
            ImageView ctrlCountry = binding.resultContainer.findViewById(R.id.kx);

            // When connectInfo is null, the else branch uses vip for the prefix and always prints
            // the numeric speed.
            if (connectInfo != null) {
                if (connectInfo.hasCountry()) {
                    Locale locale = new Locale("", connectInfo.getCountryCode());
                    ctrlName.setText(connectInfo.isPremium() ? StringCipher.decrypt(new byte[]{}, new byte[]{}) + locale.getDisplayCountry() : locale.getDisplayCountry());
                    int res = getResources().getIdentifier(StringCipher.decrypt(new byte[]{}, new byte[]{}) + connectInfo.getCountryCode(), null, getPackageName());
                    ctrlCountry.setImageResource(res == 0 ? R.drawable.country_nations : res);
                } else {
                    if(connectInfo.isPremium()) {
                        ctrlName.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}) + getString(R.string.ak));
                    } else {
                        ctrlName.setText(R.string.ak);
                    }
                    ctrlCountry.setImageResource(R.drawable.eq);
                }
                TextView ctrlSpeed = binding.resultContainer.findViewById(R.id.xh);
                // Returning here leaves the name and flag already set but skips the speed text and
                // colour.
                if (ctrlSpeed == null) {
                    return;
                }
                // Zero speed gets a fixed decoded text and keeps the layout's default colour.
                if (speed == 0) {
                    ctrlSpeed.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    ctrlSpeed.setText(speed + StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    // FAST, NORMAL and SLOW pick the colours gc, yv and xi; the text and the left
                    // compound drawable get the same colour.
                    switch (MiscUtil.checkSpeedType(speed)) {
                        case FAST:
                            ctrlSpeed.setTextColor(getResources().getColor(R.color.gc));
                            // Index 0 of getCompoundDrawables is the left drawable, so the layout
                            // must give this view one; SRC_IN paints its opaque pixels in the
                            // chosen colour.
                            ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.gc), PorterDuff.Mode.SRC_IN));
                            break;
                        case NORMAL:
                            ctrlSpeed.setTextColor(getResources().getColor(R.color.yv));
                            ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.yv), PorterDuff.Mode.SRC_IN));
                            break;
                        case SLOW:
                            ctrlSpeed.setTextColor(getResources().getColor(R.color.xi));
                            ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xi), PorterDuff.Mode.SRC_IN));
                            break;
                    }
                }
            } else {
                if(vip) {
                    ctrlName.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}) + getString(R.string.ak));
                } else {
                    ctrlName.setText(R.string.ak);
                }
                ctrlCountry.setImageResource(R.drawable.eq);

                TextView ctrlSpeed = binding.resultContainer.findViewById(R.id.xh);
                ctrlSpeed.setText(speed + StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // Sets yv first, so the label keeps that colour if checkSpeedType returns none of
                // the three listed cases.
                ctrlSpeed.setTextColor(getResources().getColor(R.color.yv));
                switch (MiscUtil.checkSpeedType(speed)) {
                    case FAST:
                        ctrlSpeed.setTextColor(getResources().getColor(R.color.gc));
                        ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.gc), PorterDuff.Mode.SRC_IN));
                        break;
                    case NORMAL:
                        ctrlSpeed.setTextColor(getResources().getColor(R.color.yv));
                        ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.yv), PorterDuff.Mode.SRC_IN));
                        break;
                    case SLOW:
                        ctrlSpeed.setTextColor(getResources().getColor(R.color.xi));
                        ctrlSpeed.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xi), PorterDuff.Mode.SRC_IN));
                        break;
                }
            }
        }
    }

    /**
     * Rated users pick from 0 to 2, so the rate card (type 3) can only appear while
     * MiscUtil.isRated is false.
     */
    private void showBottomCard() {
        int type;
        int[] noRateCardList = new int[] {0, 1, 2, 3};
        int[] rateCardList = new int[] {0, 1, 2};
        if (MiscUtil.isRated()) {
            type = MiscUtil.randomChoose(rateCardList);
        } else {
            type = MiscUtil.randomChoose(noRateCardList);
        }

        // The container is cleared first so each call leaves exactly one card.
        binding.cardContainer.removeAllViews();
        View card;
        switch (type) {
            case 0:
                card = View.inflate(this, R.layout.b6, null);
                binding.cardContainer.addView(card);
                card.setOnClickListener(this::openVipFromFirstCard);
                break;
            case 1:
                card = View.inflate(this, R.layout.b4, null);
                binding.cardContainer.addView(card);
                card.setOnClickListener(this::openVipFromSecondCard);
                break;
            case 2:
                card = View.inflate(this, R.layout.b8, null);
                binding.cardContainer.addView(card);
                card.setOnClickListener(this::shareApp);
                break;
            case 3:
                card = View.inflate(this, R.layout.b5, null);
                binding.cardContainer.addView(card);
                card.setOnClickListener(this::rateApp);
                break;
        }
    }

    /**
     * Must run after readIntentExtras, because showConnectInfo reads mode, connectInfo and speed.
     */
    private void setupViews() {
        showConnectInfo();
        showBottomCard();
        binding.closeButton.setOnClickListener(this::goHome);
        if (MiscUtil.shouldRateUs()) {
            // Uses a fresh Handler rather than the field, so onDestroy does not cancel this;
            // promptRate checks isFinishing for that reason.
            new Handler().postDelayed(this::promptRate, 500);
        }
    }

    private void openVipFromFirstCard(View view) {
        MiscUtil.startVipActivity(ConnectResultActivity.this);
    }

    private void openVipFromSecondCard(View view) {
        MiscUtil.startVipActivity(ConnectResultActivity.this);
    }

    private void shareApp(View view) {
        MiscUtil.tellFriend(ConnectResultActivity.this);
    }

    private void rateApp(View view) {
        MiscUtil.rateUs(this);
    }

    /**
     * Closes the screen and then applies the navigator's transition, as onBackPressed does.
     */
    private void goHome(View view) {
        finish();
        ActivityNavigator.applyTransition(this);
    }

    private void promptRate() {
        if (!isFinishing()) {
            MiscUtil.rateUs(ConnectResultActivity.this);
        }
    }

    /**
     * Main-thread handler that drives speedUpdater; onDestroy clears every callback queued on it.
     */
    final Handler handler = new Handler();

    // Refreshes the measured speed every five seconds while the connection is shown
    final Runnable speedUpdater = new Runnable() {

        @Override
        public void run() {
            // Exits without reposting, which ends the loop when the screen is not in mode 0.
            if (mode != 0) {
                return;
            }
            // Each run subscribes to a new latency measurement composed with the base activity's
            // lifecycleTransformer, then schedules the next run, whatever the measurement's
            // result.
            VpnManager.getInstance().measureLatency()
                    .compose(lifecycleTransformer())
                    .subscribe(new FlowableSubscriber<Long>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Asks for one value per run; the next value comes from the next
                            // scheduled run.
                            s.request(1);
                        }

                        @Override
                        public void onNext(Long latency) {
                            // Non-positive latencies are ignored, so the label keeps its previous
                            // value.
                            if (!isFinishing() && latency > 0) {
                                boolean free = MiscUtil.isNotPaid(getApplicationContext());
                                // Premium requests show the value MiscUtil.getVipFakeSpeed
                                // computes from whether the user has paid and the latency; other
                                // requests show the latency itself.
                                long speed = connectInfo.isPremium()
                                        ? MiscUtil.getVipFakeSpeed(!free, latency)
                                        : latency;
                                // The label is changed on the UI thread, where Android requires
                                // view updates to run.
                                runOnUiThread(() -> showSpeed(speed));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failure after the screen starts closing is dropped; otherwise the
                            // label is emptied.
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(this::clearSpeed);
                        }

                        @Override
                        public void onComplete() {
                        }

                        // Uses the mode 0 speed view id z2; the mode 1 layout uses xh, so each
                        // layout keeps its own label.
                        private void showSpeed(long speed) {
                            TextView ctrlSpeed = binding.resultContainer.findViewById(R.id.z2);
                            if (ctrlSpeed == null) {
                                return;
                            }
                            // Number followed by a decoded suffix, coloured by the same FAST,
                            // NORMAL and SLOW mapping as showConnectInfo.
                            ctrlSpeed.setText(speed + StringCipher.decrypt(new byte[]{}, new byte[]{}));
                            switch (MiscUtil.checkSpeedType(speed)) {
                                case FAST:
                                    ctrlSpeed.setTextColor(getResources().getColor(R.color.gc));
                                    ctrlSpeed.getCompoundDrawables()[0]
                                            .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.gc),
                                                    PorterDuff.Mode.SRC_IN));
                                    break;
                                case NORMAL:
                                    ctrlSpeed.setTextColor(getResources().getColor(R.color.yv));
                                    ctrlSpeed.getCompoundDrawables()[0]
                                            .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.yv),
                                                    PorterDuff.Mode.SRC_IN));
                                    break;
                                case SLOW:
                                    ctrlSpeed.setTextColor(getResources().getColor(R.color.xi));
                                    ctrlSpeed.getCompoundDrawables()[0]
                                            .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.xi),
                                                    PorterDuff.Mode.SRC_IN));
                                    break;
                            }
                        }

                        private void clearSpeed() {
                            TextView ctrlSpeed = binding.resultContainer.findViewById(R.id.z2);
                            if (ctrlSpeed == null) {
                                return;
                            }
                            ctrlSpeed.setText("");
                        }
                    });
            // Reposts every run until mode changes or onDestroy removes the callbacks.
            handler.postDelayed(speedUpdater, 5000);
        }
    };

    /**
     * Keys are decoded at run time; the reads must match the keys that launchWithInfo and
     * launchOptional write.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        mode = getIntent().getIntExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0);
        // When both checked extras are present, the request is rebuilt field by field and its
        // premium flag becomes vip.
        if (intent.hasExtra(StringCipher.decrypt(new byte[]{}, new byte[]{})) && intent.hasExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
            connectInfo = new ConnectRequest();
            connectInfo.name = getIntent().getStringExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            String id = getIntent().getStringExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            // The server is found again by its unique id in VpnManager's repository rather than
            // passed in the intent.
            connectInfo.server = VpnManager.getServerRepository().findServer(id);
            connectInfo.type = getIntent().getIntExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0);
            connectInfo.premium = getIntent().getBooleanExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), false);
            vip = connectInfo.premium;
        } else {
            // Without those extras, only a boolean is read and a default request is built from it.
            vip = getIntent().getBooleanExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), false);
            connectInfo = ConnectRequest.newDefaultRequest(vip);
        }
        getIntent().getLongExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0);
        speed = getIntent().getLongExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Keeps an ad that has finished or is loaded; otherwise destroys any pending one, creates a
     * new ad with the ep layout factory and starts loading it.
     */
    public static void preloadNativeAd(Context context) {
        if (nativeAd != null) {
            if (nativeAd.isLoadFinished() || nativeAd.isLoaded()) {
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                return;
            } else {
                nativeAd.destroy();
                nativeAd = null;
                nativeAd = AdManager.getInstance().createAd(StringCipher.decrypt(new byte[]{}, new byte[]{}), BaseAd.createViewFactory(R.layout.ep));
            }
        } else {
            nativeAd = AdManager.getInstance().createAd(StringCipher.decrypt(new byte[]{}, new byte[]{}), BaseAd.createViewFactory(R.layout.ep));
        }
        // Reached only when a new ad was just created, so an ad that is already usable is never
        // reloaded.
        AdManager.getInstance().load(context, StringCipher.decrypt(new byte[]{}, new byte[]{}), nativeAd);
    }

    /**
     * Subscribes to AdManager's view stream; each delivered view replaces the container's content,
     * so a second emission swaps the ad rather than adding one.
     */
    private void loadNativeAd(Context context, ViewGroup container) {
        AdManager.getInstance().getView(context, StringCipher.decrypt(new byte[]{}, new byte[]{}))
                .compose(lifecycleTransformer())
                .subscribe(new Observer<View>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(View view) {
                        // A view arriving while the screen closes is not attached and adShown
                        // stays false.
                        if (isFinishing()) {
                            return;
                        }
                        adShown = true;
                        container.removeAllViews();
                        container.addView(view);
                        AnalyticsTracker.tracker.trackAdShown(ConnectResultActivity.this.getClass().getSimpleName());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures are printed and logged as an analytics event; the container
                        // keeps whatever it held.
                        t.printStackTrace();
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                                StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts mode 0. request.server is read directly, so callers must pass a request with a
     * server.
     */
    public static void launchWithInfo(Activity activity, ConnectRequest request, long sessionMillis) {
        Intent intent = new Intent(activity, ConnectResultActivity.class);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.name);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.server.uniqueId);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.type);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.premium);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), sessionMillis);
        activity.startActivity(intent);
        ActivityNavigator.applyTransition(activity);
    }

    /**
     * Starts mode 1 and accepts a null request or server: the name is added only for a non-null
     * request, and the server id, type and premium flag only when a server is present.
     */
    public static void launchOptional(Activity activity, ConnectRequest request, long sessionMillis) {
        Intent intent = new Intent(activity, ConnectResultActivity.class);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), 1);
        if (request != null) {
            intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.name);
        }
        if (request != null && request.server != null) {
            intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.server.uniqueId);
            intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.type);
            intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), request.premium);
        }
        // Written in every case, so the receiving side can always read this long extra.
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), sessionMillis);
        activity.startActivity(intent);
        ActivityNavigator.applyTransition(activity);
    }

    /**
     * Applies the same transition as goHome after the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavigator.applyTransition(this);
    }

    /**
     * The binding is created before readIntentExtras and setupViews, because both modes fill views
     * inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending speedUpdater runs first, so none touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        // Announces the closing with its mode on the default EventBus so subscribers can react to
        // which result screen was left.
        EventBus.getDefault().post(new AfterConnectReportEvent(mode));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen on each resume; the ad is requested only when the tracker reports it
        // is enabled.
        AnalyticsTracker tracker = AnalyticsTracker.tracker;
        tracker.trackScreen(getClass().getSimpleName());
        // Called on every resume, so coming back to the screen asks AdManager for a view again.
        if (tracker.isEnabled()) {
            loadNativeAd(getApplicationContext(), binding.adContainer);
        } else {
            StringCipher.decrypt(new byte[]{}, new byte[]{});
            new StringBuilder()
                    .append(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                    .append(tracker.isEnabled());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After an ad was displayed, its slot is removed from AdManager and the static reference
        // is dropped, so the next preload creates a new ad.
        if (adShown) {
            AdManager.getInstance().remove(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            nativeAd = null;
        }
    }
}
