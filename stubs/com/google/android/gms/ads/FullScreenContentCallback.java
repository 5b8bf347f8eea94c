// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK 20+; the
// served 19.0.1 lacks it).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
