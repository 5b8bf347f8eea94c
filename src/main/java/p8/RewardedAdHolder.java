/*
 * Keeps one rewarded ad for subclasses that call loadAd with a unit id and a listener, and records
 * the outcome of the first load in loadedSignal. On load, the ad gets any preset verification
 * options and is stored through setAd. It then gets a content callback that relays open, close and
 * show failures, after which the signal is completed true and the listener is told. A failed load
 * or failed show clears the ad, which returns the state to UNKNOWN. show passes the held ad to
 * showAd, which sends the earned reward to the callback field rather than to the loadAd listener.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.ad.AdProvider;
import com.fenralin.lib.NativeApi;
import java9.util.concurrent.CompletableFuture;
import common.StringCipher;

public abstract class RewardedAdHolder {

    protected Object ad = null;
    protected AdProvider state = AdProvider.UNKNOWN;
    RewardedListener callback;
    /**
     * One future per holder: the first load outcome completes it, and later complete calls leave
     * that value in place.
     */
    CompletableFuture loadedSignal = new CompletableFuture<Boolean>();
    /**
     * Read only when an ad finishes loading, so it must be set before then to reach that ad.
     */
    ServerSideVerificationOptions verificationOptions = null;

    public RewardedAdHolder() {
        SystemClock.elapsedRealtime();
    }

    protected final synchronized RewardedAd getAd() {
        return (RewardedAd) ad;
    }

    public abstract void init(Activity activity, Bundle arguments);

    protected final void loadAd(Activity activity, final String adUnitId, final RewardedListener callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Clears any held ad, which also sets the state to UNKNOWN until the new ad arrives.
        setAd(AdProvider.ADMOB, null);

        RewardedAd.load(activity,
                adUnitId,
                adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                NativeApi.handle(adUnitId, rewardedAd);
                if (verificationOptions != null) {
                    rewardedAd.setServerSideVerificationOptions(verificationOptions);
                }
                setAd(AdProvider.ADMOB, rewardedAd);
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // callback here is the loadAd parameter, which shadows the field set by
                        // setCallback.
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

    public synchronized void setCallback(RewardedListener callback) {
        this.callback = callback;
    }

    /**
     * A null ad always yields UNKNOWN, whatever state is passed. For example, after
     * onAdFailedToLoad, show throws UnsupportedOperationException until a later load stores an ad.
     * A non-null ad gives ADMOB only if it is a RewardedAd.
     */
    protected synchronized void setAd(AdProvider state, Object ad) {
        if (ad == null) {
            this.ad = null;
            this.state = AdProvider.UNKNOWN;
            return;
        }
        this.state = ad instanceof RewardedAd ? AdProvider.ADMOB : AdProvider.UNKNOWN;
        this.ad = ad;
    }

    public synchronized void setVerificationOptions(ServerSideVerificationOptions verificationOptions) {
        this.verificationOptions = verificationOptions;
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

    protected final void showAd(Activity activity) {
        if (getAd() != null)
            getAd().show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Uses the field set by setCallback, not the listener given to loadAd.
                    if (callback != null)
                        callback.onUserEarnedReward(rewardItem);
                }
            });
    }
}
