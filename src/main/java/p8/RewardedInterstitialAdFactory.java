/*
 * Lazily creates one shared factory on the first getInstance call; createAd builds a
 * RewardedInterstitialAdImpl for the given unit id, typed as its holder.
 */
package p8;

public class RewardedInterstitialAdFactory {

    public static RewardedInterstitialAdFactory instance = null;

    private RewardedInterstitialAdFactory() {
    }

    public static RewardedInterstitialAdFactory getInstance() {
        if (instance == null)
            instance = new RewardedInterstitialAdFactory();
        return instance;
    }

    public RewardedInterstitialAdHolder createAd(String adUnitId) {
        return new RewardedInterstitialAdImpl(adUnitId);
    }
}
