/*
 * Creates the single AdFactory on the first getInstance call; each createInterstitial call returns
 * a new InterstitialAdImpl for the given unit id.
 */
package p8;

/**
 * Creates the interstitial holders of the connect flow.
 */
public class AdFactory {

    public static AdFactory instance = null;

    private AdFactory() {
    }

    public static AdFactory getInstance() {
        if (instance == null)
            instance = new AdFactory();
        return instance;
    }

    public InterstitialAdHolder createInterstitial(String adUnitId) {
        return new InterstitialAdImpl(adUnitId);
    }
}
