/*
 * Covers the paths of paid and free users: the VIP plan page with the billing client's catalogue,
 * the effect of a purchase reported to CoreManager, a paid user's start without ads, native and
 * reward ads, the reward countdown dialog, and the reward-expiry event. Purchase and connection
 * state live in singletons. Tests set them through BillingClient.setOwnedPurchases,
 * CoreManager.onPurchasesUpdated and a reflective write to VpnManager's state, and the @After
 * method puts both back. Most tests start the main screen and advance eight seconds of looper time
 * to get past the splash before acting.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenralin.ad.AdManager;
import com.fenralin.ad.BaseAd;
import com.fenralin.fast.activity.ConnectResultActivity;
import com.fenralin.fast.activity.MainActivity;
import com.fenralin.fast.activity.PricePlanActivity;
import com.fenralin.fast.activity.ServersActivity;
import com.fenralin.fast.activity.SplashActivity;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.fragments.ServersFragment;
import com.fenralin.fast.fragments.SplashWithAdFragment;
import com.fenralin.fast.fragments.SplashWithoutAdFragment;
import com.fenralin.fast.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.dialog2.AutoAdvanceDialog;
import app.vpn.ConnectionStatus;
import app.vpn.VpnManager;
import events.StopVpnSinceRewardExpiredEvent;
import p8.AdEventListener;

/** VIP purchase, ads and rewards: the VIP page, a paid user's start, the reward ads' no fill, the reward expiry. */
@RunWith(RobolectricTestRunner.class)
public class VipAndAdsJobTest {

    /**
     * One OK result, reused for every purchase update the tests deliver.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    @After
    public void backToAFreeDisconnectedUser() throws Exception {
        // singletons outlive the test: no purchase, no connection
        BillingClient.setOwnedPurchases(Collections.emptyList());
        // Both the owned list and the update are emptied, so the next test starts with a free
        // account.
        CoreManager.getInstance(RuntimeEnvironment.getApplication()).onPurchasesUpdated(OK, Collections.emptyList());
        setVpnState(ConnectionStatus.defaultStatus());
    }


    private static Fragment splashOf(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.it);
    }

    /**
     * Only the product id, token and state are set in the purchase JSON.
     */
    private static Purchase purchase() throws Exception {
        return new Purchase("{\"productId\":\"vip_month\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "");
    }

    /**
     * Replaces the instance's currentState by reflection, so a state can be set without any
     * connection being made.
     */
    private static void setVpnState(ConnectionStatus status) throws Exception {
        Field field = VpnManager.class.getDeclaredField("currentState");
        field.setAccessible(true);
        field.set(VpnManager.getInstance(), status);
    }

    @Test
    public void freeUserSeesThePlansChoosesOneAndBuyingEndsUnpaid() throws Exception {
        Activity main = AppLauncher.start();
        assertTrue(splashOf(main) instanceof SplashWithAdFragment);
        runFor(Duration.ofSeconds(8));

        View vip = main.findViewById(R.id.kw);
        // kw is the VIP entry on the main screen, which is visible for a free user.
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        Activity page = AppLauncher.follow(main);
        assertTrue(page instanceof PricePlanActivity);
        runFor(Duration.ofSeconds(1));
        // the billing stand-in's catalogue: names, prices per month, a longer plan's saving and total
        List<String> texts = AppLauncher.texts(page);
        // texts.toString() is the failure message, so a missing string shows the whole list of
        // texts.
        assertTrue(texts.toString(), texts.containsAll(List.of("VIP 1 month", "4.99", "VIP 3 months", "4.00", "Save 20%", "$11.99 in total")));

        RecyclerView plans = page.findViewById(R.id.sf);
        View trialLine = page.findViewById(R.id.s0);
        // Row 1 is the longer plan and hides the trial line s0; row 0 shows it again with the
        // three-day trial text.
        AppLauncher.row(plans, 1).performClick();
        assertEquals(View.GONE, trialLine.getVisibility());
        AppLauncher.row(plans, 0).performClick();
        assertEquals(View.VISIBLE, trialLine.getVisibility());
        assertTrue(AppLauncher.texts(trialLine).contains("Start your 3-day free trial"));

        // buy: the stand-in takes no payment, so the account stays free
        page.findViewById(R.id.dz).performClick();
        runFor(Duration.ofSeconds(1));
        assertFalse(MiscUtil.isPaid(page));
        assertFalse(page.isFinishing());

        // closing with a plan chosen asks first: buy again keeps the page, leave closes it
        page.findViewById(R.id.kv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(confirm.getWindow().getDecorView()).contains("3 days free"));
        // e0 is the button that keeps the page.
        confirm.findViewById(R.id.e0).performClick();
        runFor(Duration.ofSeconds(1));
        assertFalse(confirm.isShowing());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.kv).performClick();
        // dw is the leave button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dw).performClick();
        assertTrue(page.isFinishing());
        assertFalse(MiscUtil.isPaid(page));
        // vip is the view found before the page opened; it must still show, because no purchase
        // was made.
        assertEquals(View.VISIBLE, vip.getVisibility());
    }

    @Test
    public void purchaseResultThanksTheBuyerAndTakesTheVipEntriesAway() throws Exception {
        Activity main = AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        main.findViewById(R.id.kw).performClick();
        Activity page = AppLauncher.follow(main);

        // the store's answer to a purchase, which the stand-in never gives itself
        BillingClient.setOwnedPurchases(Collections.singletonList(purchase()));
        // Both the owned list and the update carry the purchase, as a store would report after a
        // buy.
        CoreManager.getInstance(page).onPurchasesUpdated(OK, Collections.singletonList(purchase()));
        runFor(Duration.ofSeconds(1));
        // The thanks dialog shows hh, and its positive button closes the VIP page; the main screen
        // then hides kw.
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(thanks.getWindow().getDecorView()).contains(page.getString(R.string.hh)));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.kw).getVisibility());
    }

    @Test
    public void paidUserSeesNoVipEntriesAndNoAdsAfterTheSplash() throws Exception {
        // a purchase from an earlier run: the store holds it and the account type was kept
        BillingClient.setOwnedPurchases(Collections.singletonList(purchase()));
        CoreManager.getInstance(RuntimeEnvironment.getApplication()).onPurchasesUpdated(OK, Collections.singletonList(purchase()));
        assertTrue(MiscUtil.isPaid(RuntimeEnvironment.getApplication()));

        Activity main = AppLauncher.start();
        // With a paid account, the splash without ads is chosen before the looper first advances.
        assertTrue(splashOf(main) instanceof SplashWithoutAdFragment);
        runFor(Duration.ofSeconds(8));
        assertNull(splashOf(main));

        // kw, zk and mf are hidden and the ad container il has no children; follow returning main
        // shows that no other screen was started.
        assertEquals(View.GONE, main.findViewById(R.id.kw).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.zk).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mf).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.il)).getChildCount());
        assertEquals(main, AppLauncher.follow(main));
    }

    @Test
    public void paidUserClosesTheServerDialogWithNoAdBetween() throws Exception {
        BillingClient.setOwnedPurchases(Collections.singletonList(purchase()));
        CoreManager.getInstance(RuntimeEnvironment.getApplication()).onPurchasesUpdated(OK, Collections.singletonList(purchase()));
        MainActivity main = (MainActivity) AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        ServersFragment servers = new ServersFragment();
        servers.show(main.getSupportFragmentManager(), null);
        runFor(Duration.ofSeconds(1));

        // kt closes the dialog, which must be removed within a second with no ad shown first.
        servers.getView().findViewById(R.id.kt).performClick();
        runFor(Duration.ofSeconds(1));
        assertFalse(servers.isAdded());
    }

    /** A native ad that has loaded, which the stand-in never delivers: it tells AdManager so when asked to load. */
    private static final class LoadedNativeAd extends BaseAd {
        /**
         * Set by setListener. load reports success at once through it, so setListener has to come
         * first.
         */
        private AdEventListener events;

        @Override
        public synchronized void setListener(AdEventListener listener) {
            events = listener;
        }

        @Override
        public void load(Context context, Bundle templateData) {
            events.onLoaded(this);
        }

        @Override
        public boolean isLoaded() {
            // Always loaded, and createView returns a blank View, which gives the report screen
            // something to place in il.
            return true;
        }

        @Override
        public View createView(Context context) {
            return new View(context);
        }
    }

    @Test
    public void reportShowsItsNativeAdOnceAfterComingBackToTheFront() throws Exception {
        // The activity is built directly below rather than through AppLauncher.start, so the
        // providers are created here.
        AppLauncher.createProviders();
        // the report's native ad unit is hidden (README): the empty key, which an earlier test's load may still hold
        AdManager.getInstance().remove("");
        // Loads under the key the report reads, with an ad that reports itself loaded immediately.
        AdManager.getInstance().load(RuntimeEnvironment.getApplication(), "", new LoadedNativeAd());
        ActivityController<ConnectResultActivity> report = Robolectric.buildActivity(ConnectResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectResultActivity.class)).setup();
        runFor(Duration.ofSeconds(1));
        report.pause().resume(); // a screen over it for a moment
        runFor(Duration.ofSeconds(1));
        // Exactly one child in il after the pause and resume shows the ad was placed once, not
        // again on resume.
        assertEquals(1, ((ViewGroup) report.get().findViewById(R.id.il)).getChildCount());
        report.pause().stop().destroy(); // leaving drops the ad
    }

    @Test
    public void rewardVideoThatDoesNotLoadAddsNoTime() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        DialogFragment dialog = new DialogFragment();
        dialog.show(main.getSupportFragmentManager(), null);
        // idle lets the show transaction commit, so the dialog is added before it is passed on.
        shadowOf(Looper.getMainLooper()).idle();

        // With no reward video loaded, the dialog is still dismissed and the remaining time stays
        // 0.
        MainActivity.callShowAdAndDismiss(main, dialog);
        runFor(Duration.ofSeconds(1));
        assertFalse(dialog.isAdded());
        assertEquals(0, AppManager.getInstance().getRemainingTime());
    }

    @Test
    public void vipRewardAdThatDoesNotLoadUnlocksNothing() throws Exception {
        ServersActivity picker = (ServersActivity) AppLauncher.launch(
                new Intent(RuntimeEnvironment.getApplication(), ServersActivity.class));
        runFor(Duration.ofSeconds(1));
        // Toasts raised while the picker opened are cleared, so the assertion sees only the one
        // onAutoSelected raises.
        ShadowToast.reset();

        // true asks for the VIP automatic choice through a reward ad. With no fill the toast is
        // h2, nothing is unlocked and the picker stays open.
        picker.onAutoSelected(true);
        runFor(Duration.ofSeconds(1));
        assertEquals(picker.getString(R.string.h2), ShadowToast.getTextOfLatestToast());
        assertFalse(AppManager.getInstance().isRewardUnlocked());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theRewardCountdownRestoredWithoutItsCallbacksCloses() throws Exception {
        ActivityController<FragmentActivity> picker = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Both callbacks are lambdas held only by this instance. After recreate the restored
        // dialog has none and closes itself, so nothing is left under the tag.
        AutoAdvanceDialog.newInstance(dialog -> { }, DialogFragment::dismissAllowingStateLoss).show(picker.get().getSupportFragmentManager(), "countdown");
        shadowOf(Looper.getMainLooper()).idle();
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picker.get().getSupportFragmentManager().findFragmentByTag("countdown"));
    }

    public static class ExpiryListener {
        /**
         * Awaited with a timeout, so an event that never arrives fails the test instead of hanging
         * it.
         */
        final CountDownLatch posted = new CountDownLatch(1);

        @Subscribe
        public void on(StopVpnSinceRewardExpiredEvent event) {
            posted.countDown();
        }
    }

    @Test
    public void rewardRunningOutWhileConnectedPostsItsEvent() throws Exception {
        ExpiryListener subscriber = new ExpiryListener();
        EventBus.getDefault().register(subscriber);
        try {
            // the engine's state names are hidden (README), so the test puts in the connected state it would report
            setVpnState(new ConnectionStatus(VpnState.CONNECTED, "", de.blinkt.openvpn.core.ConnectionStatus.LEVEL_CONNECTED));
            // The remaining reward time is 0, so the connected state counts as expired at the next
            // check.
            assertEquals(0, AppManager.getInstance().getRemainingTime());
            // VpnManager's expiry check runs every minute
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            // If the event was posted during idleFor, await returns at once.
            assertTrue(subscriber.posted.await(5, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void appOpenAdLoadsNothingAndStaysOutOfTheWay() throws Exception {
        Activity main = AppLauncher.start();
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        runFor(Duration.ofSeconds(8));

        // After the splash the app-open ad has failed to load and none is available; follow
        // returning main shows it opened no screen.
        assertTrue(MainApplication.getAppOpenManager().isLoadFailed());
        assertFalse(MainApplication.getAppOpenManager().isAdAvailable());
        assertEquals(main, AppLauncher.follow(main));
        assertNull(splashOf(main));
    }

    @Test
    public void appOpenAdKnowsTheScreenInFrontOnceTheLauncherIsGone() throws Exception {
        AppLauncher.createProviders();
        // The launcher activity is built by hand so that its destruction can be ordered after the
        // main screen starts.
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class, AppLauncher.launcherIntent()).setup();
        Activity main = AppLauncher.follow(launcher.get());
        // as on Android, the finished launcher activity is destroyed after the main screen has come to the front
        launcher.pause().stop().destroy();
        // getCurrentActivity must point at the main screen, not at the launcher that was destroyed
        // after it.
        assertEquals(main, MainApplication.getAppOpenManager().getCurrentActivity());
    }
}
