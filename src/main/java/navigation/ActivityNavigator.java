/*
 * Each method only calls overridePendingTransition with platform animations, so it must run right
 * after startActivity or finish on the same activity to change that transition.
 */
package navigation;

import android.app.Activity;

/**
 * The screen-change animations: called right after a screen is opened (startActivity) or closed
 * (finish).
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** After opening or closing a screen: cross-fade. */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** After opening a full-screen page (an ad): it slides in. */
    public static void navigateTo(Activity activity) {
        // The opened page slides in from the left while the old screen fades out.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /** After a full-screen page (an ad) closed itself: it slides out. */
    public static void onActivityFinished(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
