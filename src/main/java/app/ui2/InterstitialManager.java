/*
 * Keeps one process-wide interstitial and one pending action. loadAd creates and initializes a new
 * ad only when none is loading, loaded or showing. showAdThenRun either shows the loaded ad and
 * stores the action, or runs the action immediately. Dismissal and show-failure callbacks go
 * through onAdFinished, which takes the stored action, drops the finished ad, runs the action and
 * starts loading the next ad. Fields change only under the instance lock, while actions and
 * reloads run outside it.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import p8.AdFactory;
import p8.InterstitialAdHolder;
import p8.InterstitialListener;

/**
 * The app-wide interstitial: loadAd keeps one loaded, showAdThenRun shows it (when loaded and ads
 * are on) and runs the action once it is closed, or runs the action at once otherwise.
 */
public class InterstitialManager {
    private static InterstitialManager instance;

    private InterstitialAdHolder ad;
    // the action waiting for the ad being shown to close
    private Runnable afterAd;
    private Context appContext;

    private InterstitialManager() {
    }

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public synchronized void loadAd(Context context) {
        if (context == null || MiscUtil.isNoAD(context)) {
            return;
        }
        // The application context is kept instead of the caller's, so the ad and later reloads do
        // not hold on to an activity.
        appContext = context.getApplicationContext();
        // An existing ad blocks a new one while it is loading, loaded or showing; only a missing
        // ad, or one in none of these states, is replaced.
        if (ad != null && (ad.isLoading() || ad.isLoaded() || ad.isShowing())) {
            return;
        }
        // the ad unit is a setting of the build (see strings), not part of the code
        ad = AdFactory.getInstance().createInterstitial(appContext.getString(R.string.admob_interstitial_unit_id));
        ad.setListener(new InterstitialListener() {
            @Override
            public void onShown(InterstitialAdHolder interstitialAd) {
            }

            @Override
            public void onDismissed(InterstitialAdHolder interstitialAd) {
                onAdFinished(interstitialAd);
            }

            @Override
            public void onShowFailed(InterstitialAdHolder interstitialAd, Object error) {
                onAdFinished(interstitialAd);
            }

            @Override
            public void onLoaded(InterstitialAdHolder interstitialAd) {
            }

            @Override
            public void onLoadFailed(InterstitialAdHolder interstitialAd, Object error) {
                MiscUtil.logFAEvent("interstitial_load_failed", "error", String.valueOf(error));
            }
        });
        ad.initialize(appContext);
    }

    public void showAdThenRun(Activity activity, Runnable action) {
        synchronized (this) {
            if (activity != null && !activity.isFinishing() && !MiscUtil.isNoAD(activity)
                    && ad != null && ad.isLoaded() && !ad.isShowing()) {
                // The action is stored rather than run here; onAdFinished runs it once the ad
                // closes or fails to show.
                afterAd = action;
                ad.show(activity);
                return;
            }
        }
        // On the fallback path this also requests an ad for next time, then runs the action at
        // once, so action must be non-null.
        if (activity != null) {
            loadAd(activity);
        }
        action.run();
    }

    private void onAdFinished(InterstitialAdHolder shownAd) {
        Runnable action;
        synchronized (this) {
            action = afterAd;
            afterAd = null;
            // ad is cleared only when it is the ad that just finished, so a newer ad created in
            // the meantime is kept.
            if (ad == shownAd) {
                ad = null;
            }
        }
        if (action != null) {
            action.run();
        }
        // appContext is set by the first loadAd that passed the null and no-ads checks, so this
        // reload keeps one ad prepared after every show.
        if (appContext != null) {
            loadAd(appContext);
        }
    }
}
