/*
 * Application entry point that starts attribution, RxJava error reporting, shared bootstrap code,
 * the app-open ad manager and the browser controller when the process is created. The static
 * fields expose the single AppOpenManager to other code through getAppOpenManager and the two
 * static helpers. Those helpers do nothing when no manager can be obtained.
 */
package com.fenralin.fast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.fenralin.fast.utils.MiscUtil;

import appbase.AppHelper;
import appbase.BaseApplication;

import attribution.AdidStore;

import common.AppBootstrap;
import common.StringCipher;

import app.browser.window2.AppController;

import io.reactivex.plugins.RxJavaPlugins;

import app.ui2.InterstitialManager;

public class MainApplication extends BaseApplication {
  /**
   * Created in onCreate, or lazily by getAppOpenManager once application is set.
   */
  private static AppOpenManager appOpenManager;
  private static Application application;

  public static void suppressAppOpenAdsFor(long millis) {
    AppOpenManager appOpenManager = getAppOpenManager();
    if (appOpenManager == null) {
      return;
    }
    appOpenManager.suppressForMillis(millis);
  }

  public static void setAppOpenAdsAllowed(boolean allowed) {
    AppOpenManager appOpenManager = getAppOpenManager();
    if (appOpenManager == null) {
      return;
    }
    appOpenManager.setAdsAllowed(allowed);
  }

  /**
   * Returns null only while both fields are unset, that is before onCreate has stored the
   * application.
   */
  public static AppOpenManager getAppOpenManager() {
    if (appOpenManager == null && application == null) {
      return null;
    }
    if (appOpenManager == null) {
      appOpenManager = new AppOpenManager(application);
    }
    return appOpenManager;
  }

  private void initAdjust() {
    String appToken =
        StringCipher.decode(
            new byte[] {},
            new byte[] {});
    String environment =
            StringCipher.decode(
            new byte[] {},
            new byte[] {});

    // The token and environment strings are decoded at call time and passed straight into the SDK
    // config.
    AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
    config.setLogLevel(LogLevel.SUPRESS);
    config.setSendInBackground(true);
    // Each attribution update stores its adid through AdidStore.
    config.setOnAttributionChangedListener(
        new OnAttributionChangedListener() {
          @Override
          public void onAttributionChanged(AdjustAttribution attribution) {
            AdidStore.save(attribution.adid);
          }
        });
    Adjust.onCreate(config);
    // Forwards every activity resume and pause to the Adjust SDK for session tracking.
    registerActivityLifecycleCallbacks(
        new ActivityLifecycleCallbacks() {
          @Override
          public void onActivityResumed(Activity activity) {
            Adjust.onResume();
          }

          @Override
          public void onActivityPaused(Activity activity) {
            Adjust.onPause();
          }

          @Override
          public void onActivityStopped(Activity activity) {}

          @Override
          public void onActivityStarted(Activity activity) {}

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

          @Override
          public void onActivityDestroyed(Activity activity) {}

          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        });
  }

  private void initErrorReporting() {
    registerErrorHandler();
  }

  /**
   * Prints the stack trace, then logs an analytics event carrying the throwable's message, which
   * may be null.
   */
  private static void reportError(Throwable throwable) {
    throwable.printStackTrace();
    MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}),StringCipher.decode(new byte[]{}, new byte[]{}),  throwable.getMessage());
  }

  private void registerErrorHandler() {
    // Installs a global RxJava error handler, so errors RxJava cannot deliver to a subscriber are
    // reported here instead of reaching the thread's uncaught-exception handler.
    RxJavaPlugins.setErrorHandler(
        throwable -> MainApplication.reportError(throwable));
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Hands the context to AppHelper before onCreate, so code run during startup can already use
    // it.
    AppHelper.attachContext(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first so getAppOpenManager works for anything called during the remaining setup.
    MainApplication.application = this;
    initErrorReporting();
    initAdjust();
    AppBootstrap.init(this);
    appOpenManager = new AppOpenManager(this);
    AppController.getInstance()
            .init(this, new AppController.HostCallbacks() {
                @Override
                public void logEvent(String event, Object... params) {
                    MiscUtil.logFAEvent(event, params);
                }

                @Override
                public void runWhenReady(android.app.Activity activity, Runnable action) {
                    // Before the browser runs an action, an interstitial may be shown; the action
                    // runs through InterstitialManager.
                    InterstitialManager.getInstance().showAdThenRun(activity, action);
                }
            });
  }
}
