/*
 * Lazily creates one shared factory on the first getInstance call; createAd returns a new
 * RewardedAdImpl for each unit id passed.
 */
package p8;

public class RewardedAdFactory {

    public static RewardedAdFactory instance = null;

    private RewardedAdFactory() {
    }

    public static RewardedAdFactory getInstance() {
        if (instance == null)
            instance = new RewardedAdFactory();
        return instance;
    }

    public RewardedAdHolder createAd(String adUnitId) {
        return new RewardedAdImpl(adUnitId);
    }
}
