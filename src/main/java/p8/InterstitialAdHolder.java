/*
 * Keeps one interstitial ad and its provider state for subclasses that call loadAd with a unit id
 * and a listener. loadAd clears the held ad and raises the loading flag. The SDK then answers
 * through InterstitialLoadCallback, which lowers the flag, stores or clears the ad through setAd
 * and reports to that listener. A loaded ad gets an InterstitialShowCallback that relays shown,
 * dismissed and show-failed events, and drops the ad when showing fails. The query methods read
 * the shared ad, state and flags under the holder's lock.
 */
package p8;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenralin.ad.AdProvider;
import com.fenralin.lib.NativeApi;
import common.StringCipher;

public abstract class InterstitialAdHolder {
    protected Object ad = null;
    /**
     * Starts as UNKNOWN, which the query methods and show treat as not loaded; loadAd moves it to
     * ADMOB.
     */
    protected AdProvider adState = AdProvider.UNKNOWN;
    protected boolean showing = false;
    protected boolean loading = false;
    /**
     * Set through setListener; the load and show callbacks use the listener passed to loadAd
     * instead.
     */
    InterstitialListener listener;

    public InterstitialAdHolder() {
        SystemClock.elapsedRealtime();
    }

    protected final synchronized InterstitialAd getAd() {
        return (InterstitialAd) ad;
    }

    public synchronized void refreshState() {
        if (ad == null) {
            return;
        }
        switch (adState) {
            case ADMOB:
                break;
            default: break;
        }
    }

    // True when no ad is loading and none is loaded yet.
    public synchronized boolean isLoadFailed() {
        // UNKNOWN, as before any load, counts as not failed. Otherwise a finished load with no ad,
        // as after onAdFailedToLoad, reports true.
        switch (adState) {
            case UNKNOWN: return false;
            default: break;
        }
        if (isLoading())
            return false;
        return !isLoaded();
    }

    public synchronized boolean isLoaded() {
        switch (adState) {
            case UNKNOWN: return false;
            case ADMOB: return ad != null;
            default:
                break;
        }
        return false;
    }

    public synchronized boolean isLoading() {
        switch (adState) {
            case UNKNOWN: break;
            default:
                return loading;
        }
        return false;
    }

    public synchronized boolean isShowing() {
        switch (adState) {
            // Before any load this reports true; after that it mirrors the flag that loadAd clears
            // and show sets.
            case UNKNOWN: return true;
            default:
                return showing;
        }
    }

    /**
     * Inner class, so the bare loading write and setAd call reach the enclosing holder, the same
     * object that loadAd passes as holder.
     */
    class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        final InterstitialAdHolder holder;
        final String adUnitId;
        final InterstitialListener listener;
        InterstitialLoadCallback(InterstitialAdHolder holder, String adUnitId, InterstitialListener listener) {
            this.holder = holder;
            this.adUnitId = adUnitId;
            this.listener = listener;
        }
        class InterstitialShowCallback extends FullScreenContentCallback {
            final InterstitialLoadCallback loadCallback;
            InterstitialShowCallback(InterstitialLoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AnalyticsTracker.tracker.onInterstitialShown();
                listener.onShown(loadCallback.holder);
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                listener.onDismissed(loadCallback.holder);
            }
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Drops the unshowable ad but keeps ADMOB, so with loading already false,
                // isLoadFailed now reports true.
                loadCallback.holder.setAd(AdProvider.ADMOB, null);
                listener.onShowFailed(loadCallback.holder, adError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            StringCipher.decrypt(new byte[]{}, new byte[]{});
            StringCipher.decrypt(new byte[]{}, new byte[]{});
            NativeApi.handle(adUnitId, interstitialAd);
            loading = false;
            // Stored before the listener runs, so a listener checking isLoaded inside onLoaded
            // gets true.
            setAd(AdProvider.ADMOB, interstitialAd);
            if (listener != null)
                listener.onLoaded(holder);
            interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            super.onAdFailedToLoad(error);
            loading = false;
            setAd(AdProvider.ADMOB, null);
            if (listener != null)
                listener.onLoadFailed(holder, error);
        }
    }

    public abstract void initialize(Context context);

    /**
     * Runs without the holder's lock. Any held ad is discarded before the request, and showing is
     * reset so isShowing reads false until show is called.
     */
    protected final void loadAd(Context context, String adUnitId, InterstitialListener listener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        setAd(AdProvider.ADMOB, null);
        loading = true;
        showing = false;
        InterstitialAd.load(context,
                adUnitId,
                adRequest, new InterstitialLoadCallback(this, adUnitId, listener));
    }

    public synchronized void setListener(InterstitialListener callback) {
        this.listener = callback;
    }

    /**
     * A null ad keeps the given state, so setAd(ADMOB, null) leaves ADMOB with no ad and isLoaded
     * false. A non-null ad ignores the state argument: an InterstitialAd gives ADMOB, and any
     * other object gives UNKNOWN, which makes show throw.
     */
    protected synchronized void setAd(AdProvider state, Object ad) {
        if (ad == null) {
            this.ad = null;
            this.adState = state;
            return;
        }
        this.adState = ad instanceof InterstitialAd ? AdProvider.ADMOB : AdProvider.UNKNOWN;
        this.ad = ad;
    }

    public synchronized void show(Activity activity) {
        // UNKNOWN throws UnsupportedOperationException; any provider other than ADMOB and UNKNOWN
        // returns without showing.
        switch (adState) {
            case ADMOB:
                this.showing = true;
                getAd().show(activity);
                return;
            case UNKNOWN:
                throw new UnsupportedOperationException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            default:
                return;
        }
    }

}
