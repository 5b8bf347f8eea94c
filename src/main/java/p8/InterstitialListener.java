/*
 * Receives the load and full-screen show events of an InterstitialAdHolder, each call passing that
 * holder.
 */
package p8;

public interface InterstitialListener {

    void onShown(InterstitialAdHolder interstitialAd);

    void onDismissed(InterstitialAdHolder interstitialAd);

    void onShowFailed(InterstitialAdHolder interstitialAd, Object error);

    void onLoaded(InterstitialAdHolder interstitialAd);

    void onLoadFailed(InterstitialAdHolder interstitialAd, Object error);
}
