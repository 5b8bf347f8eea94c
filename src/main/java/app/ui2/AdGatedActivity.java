/*
 * Adds the shared InterstitialManager calls and thin progress-dialog aliases to TrackedActivity.
 * showAdThenFinish passes finish as the action, so the screen closes after the ad is dismissed or
 * fails to show, or closes at once when no ad is ready.
 */
package app.ui2;

/**
 * A secondary screen that is left through an interstitial: loadAd prepares it when the screen
 * opens, showAdThenFinish shows it (when one is ready) and then closes the screen.
 */
public abstract class AdGatedActivity extends TrackedActivity {

    public void loadAd() {
        InterstitialManager.getInstance().loadAd(getApplicationContext());
    }

    public void showAdThenFinish() {
        InterstitialManager.getInstance().showAdThenRun(this, this::finish);
    }

    public void showProgressDialog(String title, String message) {
        showProgressWithMessage(title, message);
    }

    public void showDefaultProgressDialog() {
        showProgress();
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }
}
