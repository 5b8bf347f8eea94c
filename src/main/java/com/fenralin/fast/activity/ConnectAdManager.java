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

import j9.k_2;
import j9.p_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import nb.c_2;

import p8.AdEventListener;
import p8.AdFactory;
import ads.AnalyticsTracker;
import p8.InterstitialAdHolder;
import p8.InterstitialListener;

import prefs.Prefs;

import navigation.ActivityNavigator;

import cipher.StringCipher;

import app.vpn.EmptyObserver;

public class ConnectAdManager {
    MainActivity activity = null;
    InterstitialAdHolder loadingAd = null;
    Runnable afterPreload = null;
    BaseAd nativeAd = null;
    long lastAdTime = 0;
    CompletableFuture<Boolean> adResult = new CompletableFuture<>();
    InterstitialAdHolder interstitialAd = null;
    CompletableFuture<Boolean> interstitialResult = null;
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

    private void runWithAdGate(Runnable runnable) {
        runAfterAdLoad(runnable);
    }

    private void loadInterstitialAd() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            if (interstitialAd != null && interstitialAd.isLoading()) {
                StringCipher.decode(new byte[0], new byte[0]);
                StringCipher.decode(new byte[0], new byte[0]);
            } else if (interstitialAd == null || !interstitialAd.isLoaded() || interstitialAd.isShowing()) {
                if (interstitialAd != null) {
                    interstitialAd.refreshState();
                    interstitialAd = null;
                }
                interstitialResult = new CompletableFuture<>();
                interstitialAd = AdFactory.getInstance().createInterstitial(StringCipher.decode(new byte[0], new byte[0]));
                interstitialAd.setListener(new InterstitialListener() {
                    @Override
                    public void onDismissed(InterstitialAdHolder interstitialAdHolder) {
                        Runnable done = ConnectAdManager.this.onInterstitialDone;
                        if (done != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onLoadFailed(InterstitialAdHolder interstitialAdHolder, Object obj) {
                        ConnectAdManager.this.interstitialResult.e(Boolean.FALSE);
                    }

                    @Override
                    public void onLoaded(InterstitialAdHolder interstitialAdHolder) {
                        ConnectAdManager.this.interstitialResult.e(Boolean.TRUE);
                    }

                    @Override
                    public void onShowFailed(InterstitialAdHolder interstitialAdHolder, Object obj) {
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

    private void openConnectResult() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            ConnectResultActivity.loadInterstitialAd(getAppContext());
        }
    }

    public void destroy() {
        InterstitialAdHolder interstitialAdHolder = interstitialAd;
        if (interstitialAdHolder != null) {
            interstitialAdHolder.refreshState();
            interstitialAd = null;
        }
        ConnectResultActivity.releaseInterstitialAd();
        InterstitialAdHolder interstitialAdHolder2 = loadingAd;
        if (interstitialAdHolder2 != null) {
            interstitialAdHolder2.refreshState();
            loadingAd = null;
        }
        BaseAd baseAd = nativeAd;
        if (baseAd != null) {
            baseAd.destroy2();
            nativeAd = null;
        }
        c_2.c().q(this);
    }

    public void hideNativeAd(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        adResult.e(Boolean.TRUE);
        BaseAd baseAd = nativeAd;
        if (baseAd != null) {
            baseAd.destroy2();
            nativeAd = null;
        }
    }

    public CompletableFuture<Boolean> getAdResult() {
        return adResult;
    }

    public boolean isPreloadLoaded() {
        return loadingAd.isReady();
    }

    public boolean isPreloadShowing() {
        return loadingAd.isLoaded();
    }

    public void loadNativeAd(final ViewGroup viewGroup, final View view) {
        if (MiscUtil.isNoAD(getAppContext())) {
            adResult.e(Boolean.valueOf(false));
        } else if (viewGroup.getChildCount() > 0) {
            AnalyticsTracker.tracker.logEvent(StringCipher.decode(new byte[0], new byte[0]));
        } else if (SystemClock.elapsedRealtime() - lastAdTime > 15000 && activity.canShowAds) {
            // Native ads are reloaded at most every 15 seconds
            BaseAd baseAd = nativeAd;
            if (baseAd == null || !baseAd.isLoaded()) {
                adResult = new CompletableFuture<>();
                BaseAd baseAd2 = nativeAd;
                if (baseAd2 != null) {
                    baseAd2.destroy2();
                    nativeAd = null;
                }
                nativeAd = AdManager.getInstance().createAd(StringCipher.decode(new byte[0], new byte[0]), BaseAd.createViewFactory(R.layout.eq));
                lastAdTime = SystemClock.elapsedRealtime();
                view.setVisibility(View.VISIBLE);
                nativeAd.setListener(new AdEventListener() {
                    @Override
                    public void onDismissed(BaseAd baseAd) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        viewGroup.removeAllViews();
                        view.setVisibility(View.GONE);
                        View createView = baseAd.createView(getAppContext());
                        viewGroup.addView(createView);
                        adResult.e(Boolean.TRUE);
                        lastAdTime = SystemClock.elapsedRealtime();
                        AnalyticsTracker.tracker.logEvent(StringCipher.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onShowFailed(BaseAd baseAd, Object obj) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        view.setVisibility(View.GONE);
                        adResult.e(Boolean.FALSE);
                        lastAdTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onShown(BaseAd baseAd) {
                    }
                });
                nativeAd.load(getAppContext(), null);
            }
        }
    }

    public void loadPreloadAd() {
        if (!MiscUtil.isNoAD(activity.getApplicationContext())) {
            InterstitialAdHolder interstitialAdHolder = loadingAd;
            if (interstitialAdHolder != null) {
                interstitialAdHolder.refreshState();
            }
            loadingAd = AdFactory.getInstance().createInterstitial(StringCipher.decode(new byte[0], new byte[0]));
            System.currentTimeMillis();
            loadingAd.setListener(new InterstitialListener() {
                @Override
                public void onDismissed(InterstitialAdHolder interstitialAdHolder) {
                    Runnable callback = ConnectAdManager.this.afterPreload;
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onLoadFailed(InterstitialAdHolder interstitialAdHolder, Object obj) {
                }

                @Override
                public void onLoaded(InterstitialAdHolder interstitialAdHolder) {
                }

                @Override
                public void onShowFailed(InterstitialAdHolder interstitialAdHolder, Object obj) {
                    Runnable callback = ConnectAdManager.this.afterPreload;
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onShown(InterstitialAdHolder interstitialAdHolder) {
                }
            });
            loadingAd.initialize(getActivity());
        }
    }

    public void loadAllAds() {
        if (!MiscUtil.isNoAD(getAppContext())) {
            loadInterstitialAd();
            openConnectResult();
        }
    }

    public boolean isAdExpired() {
        return SystemClock.elapsedRealtime() - lastAdTime > 18000;
    }

    public void showAdThen(Runnable runnable, boolean z) {
        if (MiscUtil.isNoAD(getAppContext())) {
            runnable.run();
        } else if (interstitialResult.isCancelled()) {
            runnable.run();
        } else {
            Runnable proceed = () -> runWithAdGate(runnable);
            boolean z2 = Prefs.getBoolean(StringCipher.decode(new byte[0], new byte[0]), false);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.tracker;
            // Wait up to 7 seconds for the interstitial, at most twice per minute
            if (analyticsTracker.shouldShowAd(z2) && z && analyticsTracker.countRecent(60000L) < 2) {
                k_2.y(interstitialResult).T(7L, TimeUnit.SECONDS, k_2.r(new TimeoutException(StringCipher.decode(new byte[0], new byte[0])))).h(activity.lifecycleTransformer()).O(ca.a_2.d()).C(i9.b_2.e()).d(new EmptyObserver<Boolean>() {
                    private static void runSafely(Runnable runnable) {
                        runnable.run();
                    }

                    private void showInterstitial() {
                        if (ConnectAdManager.this.getActivity() != null && !ConnectAdManager.this.getActivity().isFinishing()) {
                            interstitialAd.show3(ConnectAdManager.this.getActivity());
                            ActivityNavigator.navigateTo(activity);
                        }
                    }

                    @Override
                    public void a(Throwable th) {
                        MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
                        proceed.run();
                    }

                    @Override
                    public void c(Boolean bool) {
                        if (interstitialAd.isLoaded()) {
                            onInterstitialDone = () -> runSafely(proceed);
                            Prefs.putBoolean(StringCipher.decode(new byte[0], new byte[0]), true);
                            ConnectAdManager.this.getActivity().showProgressWithMessage(ConnectAdManager.this.getAppContext().getString(R.string.p3), StringCipher.decode(new byte[0], new byte[0]));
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

    public void showPreloadedAd(Activity activity2, Runnable runnable) {
        afterPreload = runnable;
        InterstitialAdHolder interstitialAdHolder = loadingAd;
        if (interstitialAdHolder == null || !interstitialAdHolder.isLoaded()) {
            runnable.run();
        } else {
            loadingAd.show3(activity2);
        }
    }

    public void runAfterAdLoad(final Runnable runnable) {
        if (MiscUtil.isNoAD(getAppContext())) {
            runnable.run();
        } else if (AnalyticsTracker.tracker.isEnabled()) {
            AdManager.getInstance().awaitLoad(StringCipher.decode(new byte[0], new byte[0]), 5L).h(getActivity().lifecycleTransformer()).d(new p_2<Boolean>() {
                @Override
                public void a(Throwable th) {
                    runnable.run();
                    MiscUtil.logFAEvent(StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]), StringCipher.decode(new byte[0], new byte[0]));
                }

                @Override
                public void b(k9.b_2 disposable) {
                }

                @Override
                public void c(Boolean bool) {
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
