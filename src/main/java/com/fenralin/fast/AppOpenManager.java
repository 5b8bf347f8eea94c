/*
 * Decides whether to show a full-screen app-open ad each time the whole app returns to the
 * foreground, and keeps one such ad loaded in advance. It listens to every activity's lifecycle to
 * track the current activity, and to the process lifecycle for foreground events. On each
 * foreground start it opens OpenAdActivity when a fresh ad is cached, no ad screen is on top and
 * no hold-off is active; otherwise it starts a load. The ad is used once: after it closes or
 * fails, appOpenAd is cleared and a new load begins. The flags isLoadingAd and isShowingAd keep
 * loads and shows from overlapping.
 */
package com.fenralin.fast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenralin.ad.MyAdActivity;
import com.fenralin.fast.activity.OpenAdActivity;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.lib.NativeApi;

import java.util.Date;

import common.StringCipher;

public class AppOpenManager
    implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  /**
   * Decoded once when the class is first used, then passed to every load request.
   */
  private static final String adUnitId = StringCipher.decode(
          new byte[]{},
          new byte[]{});

  private boolean isShowingAd = false;
  private boolean isLoadingAd = false;
  private boolean loadFailed = false;
  /**
   * Wall-clock milliseconds when the current ad arrived; the hold-off uses the elapsed-realtime
   * clock instead.
   */
  private long loadTime = 0L;
  /**
   * Negative means no hold-off; otherwise an elapsedRealtime deadline before which onStart will
   * not open the ad screen.
   */
  private long suppressUntil = -1L;
  private final Application application;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  /**
   * Set on start and resume of any activity; the ad is always shown on this activity, not the one
   * passed to showAd.
   */
  private Activity currentActivity;

  public AppOpenManager(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * Expires strictly after the deadline: with suppressUntil 105000, a check at 105000 still holds
   * off and one at 105001 does not.
   */
  private boolean isSuppressionExpired() {
    final long now = SystemClock.elapsedRealtime();
    return suppressUntil < 0 || suppressUntil < now;
  }

  /**
   * Skipped when ads are off, a fresh ad is cached, or a load is in flight, so at most one request
   * runs at a time.
   */
  private void loadAd() {
    if (MiscUtil.isNoAD(application)) {
      return;
    }
    if (isAdAvailable()) {
      return;
    }
    if (isLoadingAd) {
      return;
    }
    isLoadingAd = true;
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            NativeApi.handle(StringCipher.decode(new byte[]{}, new byte[]{}), ad);
            isLoadingAd = false;
            appOpenAd = ad;
            // Starts the four-hour freshness window checked by isAdAvailable.
            loadTime = (new Date()).getTime();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            isLoadingAd = false;
            // Stays true after a later successful load.
            loadFailed = true;
          }
        };
    AdRequest request = createAdRequest();
    AppOpenAd.load(
        application, adUnitId, request,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  private AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /**
   * Four hours is 14,400,000 ms; an ad loaded three hours ago (10,800,000 ms) still counts, one
   * loaded five hours ago does not.
   */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /**
   * A null current activity passes all three instanceof checks, so it counts as not an ad screen.
   */
  public boolean isNotAdActivity() {
    return !(currentActivity instanceof AdActivity)
        && !(currentActivity instanceof OpenAdActivity)
        && !(currentActivity instanceof MyAdActivity);
  }

  /**
   * Called at elapsedRealtime 100000 with 5000, it holds off until 105000.
   */
  public void suppressForMillis(long millis) {
    suppressUntil = SystemClock.elapsedRealtime() + millis;
  }

  // Allowed: no hold-off; otherwise hold off app open ads for a fixed long period.
  public void setAdsAllowed(boolean allowed) {
    suppressUntil = allowed ? -1L : SystemClock.elapsedRealtime() + 1471228928L;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Clears only when the destroyed activity is still the tracked one, since a newer activity may
    // already have taken its place.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  /**
   * Fires when the first activity of the process starts after the app was fully in the background,
   * not on moves between activities.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {

    if (MiscUtil.isNoAD(application)) {
      return;
    }

    if (isAdAvailable()
        && isNotAdActivity()
        && isSuppressionExpired()
        && !MiscUtil.isNoAD(application)) {
      ActivityUtils.startActivity(OpenAdActivity.class);
    } else {
      loadAd();
    }
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public boolean isAdAvailable() {
    // A cached ad older than four hours is treated as absent, which lets loadAd replace it.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  public boolean isLoadFailed() {
    return loadFailed;
  }

  /**
   * The passed activity is finished on every path, right away or once the ad closes or fails.
   */
  public void showAd(Activity activity) {
    if (MiscUtil.isNoAD(application)) {
      activity.finish();
      return;
    }
    if (!isShowingAd && isAdAvailable()) {
      if (!isNotAdActivity()) {
        activity.finish();
        return;
      }
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              appOpenAd = null;
              isShowingAd = false;
              loadAd();
              activity.finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              appOpenAd = null;
              isShowingAd = false;
              loadAd();
              activity.finish();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } else {
      activity.finish();
      loadAd();
    }
  }

  /**
   * The runnable runs once: when the ad is dismissed or fails to show, or at once if ads are off
   * or none is ready.
   */
  public void showAdThen(Activity activity, Runnable runnable) {
    if (MiscUtil.isNoAD(application)) {
      runnable.run();
      return;
    }
    if (!isShowingAd && isAdAvailable()) {
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              appOpenAd = null;
              isShowingAd = false;
              loadAd();
              runnable.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              runnable.run();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } else {
      // Starts a load first, so an ad may be ready by the next foreground start.
      loadAd();
      runnable.run();
    }
  }
}
