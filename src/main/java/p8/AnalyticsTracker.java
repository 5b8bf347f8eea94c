/*
 * Sends screen, ad and plain events through MiscUtil.logFAEvent and records when interstitials are
 * shown, which countRecent counts within a window for pacing. isEnabled reads AppHelper's context,
 * so while that context is null, ads count as off.
 */
package p8;

import android.content.Context;
import android.os.SystemClock;

import com.fenralin.fast.utils.MiscUtil;

import java.util.ArrayList;
import java.util.List;

import appbase.AppHelper;

/**
 * The app's analytics tracker: screen views and ad events go to the analytics log
 * (MiscUtil.logFAEvent); it also remembers when interstitials were shown, for the ad pacing of
 * the connect flow. One shared instance, tracker.
 */
public class AnalyticsTracker {
    public static final AnalyticsTracker tracker = new AnalyticsTracker();

    // elapsedRealtime of each interstitial shown in this process
    private final List<Long> interstitialTimes = new ArrayList<>();

    private AnalyticsTracker() {
    }

    public void trackScreen(String screenName) {
        MiscUtil.logFAEvent("screen_view", "screen_name", screenName);
    }

    public void trackAdShown(String screenName) {
        MiscUtil.logFAEvent("ad_shown", "screen_name", screenName);
    }

    public void logEvent(String event) {
        MiscUtil.logFAEvent(event);
    }

    /** Ads are on unless the user has paid them away. */
    public boolean isEnabled() {
        Context context = AppHelper.getContext();
        return context != null && !MiscUtil.isNoAD(context);
    }

    /**
     * Whether the connect flow may show an interstitial. shownBefore tells whether one was already
     * shown to this user; the pacing itself is left to countRecent, so only the ad switch decides.
     */
    public boolean shouldShowAd(boolean shownBefore) {
        return isEnabled();
    }

    public synchronized void onInterstitialShown() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so windows stay right
        // if the user changes the clock.
        interstitialTimes.add(SystemClock.elapsedRealtime());
        MiscUtil.logFAEvent("interstitial_shown");
    }

    /** Number of interstitials shown within the last windowMillis. */
    public synchronized int countRecent(long windowMillis) {
        // With a 60000 ms window at time 200000, since is 140000: shows at 150000 and 190000
        // count, one at 130000 does not, giving 2.
        long since = SystemClock.elapsedRealtime() - windowMillis;
        int count = 0;
        for (long shownAt : interstitialTimes) {
            if (shownAt >= since) {
                count++;
            }
        }
        return count;
    }
}
