/*
 * Coordinates three kinds of ads around MainActivity's connect flow: a preloaded interstitial, a
 * second interstitial gated by analytics rules, and a native ad placed into a caller's ViewGroup.
 * Each kind keeps a holder field plus a callback or CompletableFuture that its listener fills in,
 * so later calls can wait on or react to the load outcome. showAdThen waits on interstitialResult,
 * may show that interstitial, then continues through runWithAdGate into runAfterAdLoad, which
 * waits on another ad load before running the caller's action. Most load and show methods first
 * check MiscUtil.isNoAD and skip ad work when it is true.
 */
package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fenralin.ad.AdManager;
import com.fenralin.ad.BaseAd;
import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import org.greenrobot.eventbus.EventBus;

import p8.AdEventListener;
import p8.AdFactory;
import p8.AnalyticsTracker;
import p8.InterstitialAdHolder;
import p8.InterstitialListener;

import prefs.Prefs;

import navigation.ActivityNavigator;

import common.StringCipher;

import app.vpn.EmptyObserver;

public class ConnectAdManager {
    /**
     * Owning activity; supplies the context, the canShowAds flag, the lifecycle transformer, the
     * progress message and the delayed runner used below.
     */
    MainActivity activity = null;
    /**
     * Created by loadPreloadAd; its own load callbacks do nothing, so its state is read only
     * through isPreloadLoaded and isPreloadFailed.
     */
    InterstitialAdHolder preloadAd = null;
    /**
     * Set by showPreloadedAd and run when the preloaded ad is dismissed or fails to show.
     */
    Runnable afterPreload = null;
    BaseAd nativeAd = null;
    /**
     * elapsedRealtime in ms of the last native load start or result; 0 until the first load, so
     * both time gates pass once the device has been up longer than their windows.
     */
    long lastAdTime = 0;
    /**
     * Outcome of the current native ad attempt; loadNativeAd swaps in a new future for each load,
     * so a future obtained earlier stays tied to the older attempt.
     */
    CompletableFuture<Boolean> adResult = new CompletableFuture<>();
    InterstitialAdHolder interstitialAd = null;
    /**
     * Completed TRUE or FALSE by interstitialAd's load listener; null until loadInterstitialAd
     * first creates an ad, and showAdThen needs it to exist.
     */
    CompletableFuture<Boolean> interstitialResult = null;
    /**
     * Set by showAdThen just before showing; run on dismissal or show failure so the caller's flow
     * continues either way.
     */
    Runnable onInterstitialDone = null;

    public ConnectAdManager(MainActivity mainActivity) {
        activity = mainActivity;
    }

    private MainActivity getActivity() {
        return activity;
    }

    private Context getAppContext() {
        return activity.getApplicationContext();
    }

    /**
     * Used by showAdThen, so the caller's action still passes through runAfterAdLoad's wait even
     * after an interstitial.
     */
    private void runWithAdGate(Runnable runnable) {
        runAfterAdLoad(runnable);
    }

    /**
     * A new load starts only when there is no holder, it is not loaded, or it is showing; a holder
     * that is loading, or loaded and idle, is kept so repeated calls do not restart it.
     */
    private void loadInterstitialAd() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            if (interstitialAd != null && interstitialAd.isLoading()) {
                StringCipher.decode(new byte[0], new byte[0]);
                StringCipher.decode(new byte[0], new byte[0]);
            } else if (interstitialAd == null || !interstitialAd.isLoaded() || interstitialAd.isShowing()) {
                if (interstitialAd != null) {
                    // The old holder is reset and dropped before its replacement is made.
                    interstitialAd.refreshState();
                    interstitialAd = null;
                }
                // A fresh future is made before the new ad so showAdThen waits on this load's
                // outcome, not an earlier one.
                interstitialResult = new CompletableFuture<>();
                interstitialAd = AdFactory.getInstance().createInterstitial(StringCipher.decode(new byte[0], new byte[0]));
                interstitialAd.setListener(new InterstitialListener() {
                    @Override
                    public void onDismissed(InterstitialAdHolder interstitialAdHolder) {
                        // Reads the field at callback time, so it runs whatever showAdThen set
                        // most recently.
                        Runnable done = ConnectAdManager.this.onInterstitialDone;
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onLoadFailed(InterstitialAdHolder interstitialAdHolder, Object error) {
                        ConnectAdManager.this.interstitialResult.complete(Boolean.FALSE);
                    }

                    @Override
                    public void onLoaded(InterstitialAdHolder interstitialAdHolder) {
                        ConnectAdManager.this.interstitialResult.complete(Boolean.TRUE);
                    }

                    @Override
                    public void onShowFailed(InterstitialAdHolder interstitialAdHolder, Object error) {
                        Runnable done = ConnectAdManager.this.onInterstitialDone;
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onShown(InterstitialAdHolder interstitialAdHolder) {
                    }
                });
                interstitialAd.initialize(getAppContext());
            } else {
                StringCipher.decode(new byte[0], new byte[0]);
                StringCipher.decode(new byte[0], new byte[0]);
            }
        }
    }

    private void loadConnectResultAd() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            ConnectResultActivity.preloadNativeAd(getAppContext());
        }
    }

    /**
     * Resets or destroys each holder and nulls it so later loads recreate them, then unregisters
     * this object from the default EventBus.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.refreshState();
            interstitialAd = null;
        }
        ConnectResultActivity.releaseNativeAd();
        if (preloadAd != null) {
            preloadAd.refreshState();
            preloadAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Completes adResult with TRUE although no ad is shown, so waiters stop waiting; if the future
     * is already completed this has no effect.
     */
    public void hideNativeAd(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        adResult.complete(Boolean.TRUE);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public CompletableFuture<Boolean> getAdResult() {
        return adResult;
    }

    /**
     * preloadAd starts null, so this and isPreloadLoaded require loadPreloadAd to have run with
     * ads enabled.
     */
    public boolean isPreloadFailed() {
        return preloadAd.isLoadFailed();
    }

    public boolean isPreloadLoaded() {
        return preloadAd.isLoaded();
    }

    /**
     * With ads off adResult completes FALSE; a filled container only logs an event and leaves
     * adResult untouched; otherwise a load starts only after 15 s since lastAdTime, when the
     * activity allows ads and no loaded ad is held.
     */
    public void loadNativeAd(final ViewGroup viewGroup, final View view) {
        if (MiscUtil.isNoAD(getAppContext())) {
            adResult.complete(Boolean.FALSE);
        } else if (viewGroup.getChildCount() > 0) {
            AnalyticsTracker.tracker.logEvent(StringCipher.decode(new byte[0], new byte[0]));
        } else if (SystemClock.elapsedRealtime() - lastAdTime > 15000 && activity.canShowAds) {
            // Native ads are reloaded at most every 15 seconds
            if (nativeAd == null || !nativeAd.isLoaded()) {
                adResult = new CompletableFuture<>();
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                nativeAd = AdManager.getInstance().createAd(StringCipher.decode(new byte[0], new byte[0]), BaseAd.createViewFactory(R.layout.eq));
                // Stamped at load start as well as on each result, so a repeat call while loading
                // falls inside the 15 s window; e.g. a failure stamped at 100000 ms blocks new
                // loads until elapsedRealtime exceeds 115000.
                lastAdTime = SystemClock.elapsedRealtime();
                // The second view is visible during the load and hidden again when the ad loads or
                // fails.
                view.setVisibility(View.VISIBLE);
                nativeAd.setListener(new AdEventListener() {
                    @Override
                    public void onLoaded(BaseAd baseAd) {
                        // Once the activity is finishing neither the views nor adResult are
                        // touched, so adResult can stay incomplete.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The container is cleared first so it holds exactly one ad view.
                        viewGroup.removeAllViews();
                        view.setVisibility(View.GONE);
                        View createView = baseAd.createView(getAppContext());
                        viewGroup.addView(createView);
                        adResult.complete(Boolean.TRUE);
                        lastAdTime = SystemClock.elapsedRealtime();
                        AnalyticsTracker.tracker.logEvent(StringCipher.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onLoadFailed(BaseAd baseAd, Object error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        view.setVisibility(View.GONE);
                        adResult.complete(Boolean.FALSE);
                        lastAdTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onClicked(BaseAd baseAd) {
                    }
                });
                nativeAd.load(getAppContext(), null);
            }
        }
    }

    /**
     * Each call replaces preloadAd, resetting the previous holder first; unlike the other ads it
     * is initialized with the activity rather than the application context.
     */
    public void loadPreloadAd() {
        if (!MiscUtil.isNoAD(activity.getApplicationContext())) {
            if (preloadAd != null) {
                preloadAd.refreshState();
            }
            preloadAd = AdFactory.getInstance().createInterstitial(StringCipher.decode(new byte[0], new byte[0]));
            System.currentTimeMillis();
            preloadAd.setListener(new InterstitialListener() {
                @Override
                public void onDismissed(InterstitialAdHolder interstitialAdHolder) {
                    Runnable callback = ConnectAdManager.this.afterPreload;
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onLoadFailed(InterstitialAdHolder interstitialAdHolder, Object error) {
                }

                @Override
                public void onLoaded(InterstitialAdHolder interstitialAdHolder) {
                }

                @Override
                public void onShowFailed(InterstitialAdHolder interstitialAdHolder, Object error) {
                    Runnable callback = ConnectAdManager.this.afterPreload;
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onShown(InterstitialAdHolder interstitialAdHolder) {
                }
            });
            preloadAd.initialize(getActivity());
        }
    }

    /**
     * Covers the gated interstitial and the result-screen native ad; the preloaded interstitial
     * and the in-page native ad are loaded by their own methods.
     */
    public void loadAllAds() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            loadInterstitialAd();
            loadConnectResultAd();
        }
    }

    /**
     * True once more than 18000 ms have passed since lastAdTime; e.g. lastAdTime 100000 and now
     * 117000 gives 17000, so not expired.
     */
    public boolean isAdExpired() {
        return SystemClock.elapsedRealtime() - lastAdTime > 18000;
    }

    /**
     * With ads off or interstitialResult cancelled the action runs directly; otherwise it always
     * goes through runWithAdGate, either at once or after the interstitial path ends.
     */
    public void showAdThen(Runnable runnable, boolean allowAd) {
        if (MiscUtil.isNoAD(getAppContext())) {
            runnable.run();
        } else if (interstitialResult.isCancelled()) {
            runnable.run();
        } else {
            Runnable proceed = () -> runWithAdGate(runnable);
            boolean shownBefore = Prefs.getBoolean(StringCipher.decode(new byte[0], new byte[0]), false);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.tracker;
            // Wait up to 7 seconds for the interstitial, at most twice per minute
            if (analyticsTracker.shouldShowAd(shownBefore) && allowAd && analyticsTracker.countRecent(60000L) < 2) {
                // fromFuture blocks while waiting, so it subscribes on the io scheduler and
                // delivers on the main thread for UI work; after 7 s the TimeoutException reaches
                // onError, which proceeds without an ad.
                Observable.fromFuture(interstitialResult).timeout(7L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringCipher.decode(new byte[0], new byte[0])))).compose(activity.lifecycleTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<Boolean>() {
                    private static void runSafely(Runnable runnable) {
                        runnable.run();
                    }

                    private void showInterstitial() {
                        if (ConnectAdManager.this.getActivity() != null && !ConnectAdManager.this.getActivity().isFinishing()) {
                            interstitialAd.show(ConnectAdManager.this.getActivity());
                            ActivityNavigator.navigateTo(activity);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
                        proceed.run();
                    }

                    @Override
                    public void onNext(Boolean loaded) {
                        // Decides on the holder's current state rather than the emitted value.
                        if (interstitialAd.isLoaded()) {
                            // Registered before showing so dismissal or show failure resumes the
                            // flow through proceed.
                            onInterstitialDone = () -> runSafely(proceed);
                            Prefs.putBoolean(StringCipher.decode(new byte[0], new byte[0]), true);
                            ConnectAdManager.this.getActivity().showProgressWithMessage(ConnectAdManager.this.getAppContext().getString(R.string.p3), StringCipher.decode(new byte[0], new byte[0]));
                            // The ad shows 300 ms after the progress message, and only if the
                            // activity is still alive then.
                            ConnectAdManager.this.getActivity().runDelayed(300L, () -> {
                                showInterstitial();
                            });
                            return;
                        }
                        MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
                        proceed.run();
                    }
                });
                return;
            }
            proceed.run();
        }
    }

    /**
     * The callback is stored before the check, so it runs either at once when no ad is loaded or
     * later from the dismiss or show-failure callback.
     */
    public void showPreloadedAd(Activity hostActivity, Runnable runnable) {
        afterPreload = runnable;
        if (preloadAd == null || !preloadAd.isLoaded()) {
            runnable.run();
        } else {
            preloadAd.show(hostActivity);
        }
    }

    /**
     * With ads on and the tracker enabled, the action waits on awaitLoad and runs from onNext or
     * onError; a completion without a value does not run it. With the tracker disabled it runs at
     * once and an event is logged.
     */
    public void runAfterAdLoad(final Runnable runnable) {
        if (MiscUtil.isNoAD(getAppContext())) {
            runnable.run();
        } else if (AnalyticsTracker.tracker.isEnabled()) {
            AdManager.getInstance().awaitLoad(StringCipher.decode(new byte[0], new byte[0]), 5L).compose(getActivity().lifecycleTransformer()).subscribe(new Observer<Boolean>() {
                @Override
                public void onError(Throwable th) {
                    runnable.run();
                    MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Boolean loaded) {
                    runnable.run();
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            runnable.run();
            MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
        }
    }
}
