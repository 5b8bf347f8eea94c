/*
 * Keeps one rewarded interstitial ad for subclasses that call loadAd with a unit id and a
 * listener, and exposes a one-shot loadedSignal that the first load outcome or reset completes. A
 * loaded ad is stored through setAd and given a content callback that relays open, close and show
 * failures. The signal is then completed true and the listener is told. isLoaded and show read the
 * shared ad and state under the holder's lock. show hands off to showAd, which sends earned
 * rewards to the callback field.
 */
package p8;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.fenralin.ad.AdProvider;
import com.fenralin.lib.NativeApi;
import java9.util.concurrent.CompletableFuture;
import common.StringCipher;

public abstract class RewardedInterstitialAdHolder {

    protected Object ad = null;
    protected AdProvider state = AdProvider.UNKNOWN;
    RewardedInterstitialListener callback;
    /**
     * Never replaced, so once a load, a failure or reset completes it, later outcomes leave its
     * value unchanged.
     */
    CompletableFuture loadedSignal = new CompletableFuture<Boolean>();

    public RewardedInterstitialAdHolder() {
        SystemClock.elapsedRealtime();
    }

    protected final synchronized RewardedInterstitialAd getAd() {
        return (RewardedInterstitialAd) ad;
    }

    /**
     * Completes the signal with false if it is still pending, then clears the ad only when one is
     * held under a state other than UNKNOWN. The state itself stays, so an ADMOB holder afterwards
     * reports isLoaded false. If anything here throws, the ad is still cleared.
     */
    public synchronized void reset() {
        try {
            loadedSignal.complete(false);
            if (ad == null) {
                return;
            }
            switch (state) {
                case UNKNOWN:
                    return;
                default: break;
            }
        }
        catch (Throwable thr) {

        }
        ad = null;
    }

    public abstract void init(Activity activity, Bundle arguments);

    protected final void loadAd(Activity activity, final String adUnitId, final RewardedInterstitialListener callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Keeps ADMOB with no ad until the request answers, so isLoaded reads false in between.
        setAd(AdProvider.ADMOB, null);

        RewardedInterstitialAd.load(activity,
                adUnitId,
                adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                NativeApi.handle(adUnitId, rewardedAd);
                setAd(AdProvider.ADMOB, rewardedAd);
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (callback != null)
                            callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        setAd(AdProvider.ADMOB, null);
                        if (callback != null)
                            callback.onShowFailed(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        if (callback != null)
                            callback.onAdOpened();
                    }
                });
                loadedSignal.complete(true);
                if (callback != null)
                    callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                setAd(AdProvider.ADMOB, null);
                try {
                    loadedSignal.complete(false);
                }
                catch (Throwable thr) { }
                if (callback != null)
                    callback.onLoadFailed(loadAdError);
            }
        });
    }

    public synchronized void setCallback(RewardedInterstitialListener callback) {
        this.callback = callback;
    }

    /**
     * A null ad keeps the given state. After a failed load the state is ADMOB with no ad, so show
     * calls showAd, which does nothing. UNKNOWN, as before any load, makes show throw instead.
     */
    protected synchronized void setAd(AdProvider state, Object ad) {
        if (ad == null) {
            this.ad = null;
            this.state = state;
            return;
        }
        this.state = ad instanceof RewardedInterstitialAd ? AdProvider.ADMOB : AdProvider.UNKNOWN;
        this.ad = ad;
    }

    public synchronized void show(Activity activity) {
        switch (state) {
            case ADMOB:
               showAd(activity);
               return;
            case UNKNOWN:
                throw new UnsupportedOperationException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            default:
                return;
        }
    }

    /**
     * Public and unsynchronized, reading the ad through getAd. Reward events go to the setCallback
     * field, while loadAd's listener gets the other events.
     */
    public final void showAd(Activity activity) {
        if (getAd() != null)
            getAd().show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (callback != null)
                        callback.onUserEarnedReward(rewardItem);
                }
            });

    }

    public synchronized boolean isLoaded() {
        switch (state) {
            case UNKNOWN: return false;
            case ADMOB: return getAd() != null;
            default:
                break;
        }
        return false;
    }

    /**
     * Hands out the same future every time, so all callers share one result.
     */
    public synchronized CompletableFuture<Boolean> getLoadedSignal() {
        return loadedSignal;
    }
}
