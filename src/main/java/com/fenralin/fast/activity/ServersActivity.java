/*
 * Shows free and paid server lists in two tabs and returns the user's choice to the calling
 * activity as a result intent. On create it builds the tabs, wires the back and refresh buttons
 * and prepares a rewarded ad and an interstitial. It then makes sure servers are loaded before
 * refreshing both fragments through a shared AtomicBoolean flag; when rewarded VIP is on and not
 * yet unlocked, it also offers a reward countdown. Selections from the fragments arrive through
 * ServerSelectionCallback. VIP picks may first require a rewarded ad, after which the reward is
 * unlocked in AppManager, the result is set and the activity finishes.
 */
package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.dialog2.AutoAdvanceDialog;
import app.ui.binding.TabbedPagerBinding;
import app.ui2.AdGatedActivity;
import app.ui2.InterstitialManager;
import app.vpn.ConnectRequest;
import app.vpn.EmptyObserver;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;

import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.fast.R;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.fragments.FreeServerListFragment;
import com.fenralin.fast.fragments.PaidServerListFragment;
import com.fenralin.fast.fragments.ServerSelectionCallback;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import navigation.ActivityNavigator;

import toast.ToastMaker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.dialog.MessageDialog;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicBoolean;

import p8.AnalyticsTracker;
import p8.RewardedInterstitialAdFactory;
import p8.RewardedInterstitialAdHolder;
import p8.RewardedInterstitialListener;

import pager.ServersPagerAdapter;

import common.StringCipher;

public class ServersActivity extends AdGatedActivity implements ServerSelectionCallback {
    private ServersPagerAdapter pagerAdapter;
    /**
     * Flag handed to both fragments on each refresh. refreshServerList sets the old one false and
     * swaps in a new true one, and onDestroy and the refresh button set it false.
     */
    private AtomicBoolean pendingRefresh = new AtomicBoolean();
    PaidServerListFragment vipFragment = null;
    FreeServerListFragment serverListFragment = null;
    /**
     * Posts delayed work tied to this activity. onDestroy removes all of its callbacks, unlike the
     * one-off Handlers created in fetchServers and onRefreshClick.
     */
    Handler handler = new Handler();
    /**
     * Set only by showRewardedAd and cleared in onDestroy. It stays null when ads are off or the
     * reward is already unlocked, which onRewardCountdownDone checks.
     */
    RewardedInterstitialAdHolder rewardedAd = null;
    TabbedPagerBinding binding;

    private static void dismissDialog(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
    }


    private void showRewardedAd(RewardedInterstitialListener callback) {
        // Nothing is created when ads are off or the reward is already unlocked, which leaves
        // rewardedAd null.
        if (MiscUtil.isNoAD(this)) {
            return;
        }
        if (AppManager.getInstance().isRewardUnlocked()) {
        } else {
            // Start time for the elapsed milliseconds logged with each close or load-failure
            // event.
            long startTime = SystemClock.elapsedRealtime();
            this.rewardedAd = RewardedInterstitialAdFactory.getInstance().createAd(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            // A caller-supplied listener replaces the default one. initData passes null, so the
            // default listener is used there.
            this.rewardedAd.setCallback(callback == null ? new RewardedInterstitialListener() {
                @Override
                public void onAdClosed() {

                    if (ServersActivity.this.isFinishing()) {
                        long now = SystemClock.elapsedRealtime();
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), now - startTime);
                        return;
                    }
                    // When onUserEarnedReward has already run, the reward is unlocked here and the
                    // success toast is shown. Otherwise the failure toast is shown.
                    if (AppManager.getInstance().isRewardUnlocked()) {
                        long now = SystemClock.elapsedRealtime();
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), now - startTime);
                        ToastMaker.make(ServersActivity.this, R.string.h3, Toast.LENGTH_LONG, true).show();
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), now - startTime);
                        ServersActivity.this.showRewardFailedToast();
                    }
                }

                @Override
                public void onShowFailed(Object error) {
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    AppManager.getInstance().unlockReward();
                }

                @Override
                public void onLoadFailed(Object error) {
                    long now = SystemClock.elapsedRealtime();
                    MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), now - startTime);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            } : callback);
            this.rewardedAd.init(this, null);
        }
    }

    /**
     * Runs the runnable once servers are available. With an empty repository it shows a progress
     * dialog and fetches on an IO thread, delivering the result to ServerFetchCallback on the main
     * thread. Otherwise the runnable is posted 20 ms later. That post uses a fresh Handler that
     * onDestroy does not clear, so runIfAlive rechecks isFinishing.
     */
    final void fetchServers(Runnable runnable) {
        if (isFinishing()) {
            return;
        }
        if (VpnManager.getServerRepository().getServerCount() == 0) {
            showProgressDialog(getString(R.string.q1), getString(R.string.fi));
            VpnManager.getInstance().fetchServers(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerFetchCallback(this, runnable));
        } else {
            new Handler().postDelayed(() -> { this.runIfAlive(runnable); }, 20);
        }
    }

    private void refreshServerList() {
        // Setting the previous flag false before replacing it means a fragment still holding the
        // old flag sees false, while refreshTabs hands both fragments the new true flag.
        this.pendingRefresh.set(false);
        this.pendingRefresh = new AtomicBoolean(true);
        runOnUiThread(() -> { refreshTabs(); });
    }

    private void showRewardCountdown() {
        // The first callback goes to onRewardCountdownDone, and the second only dismisses the
        // dialog passed to it.
        AutoAdvanceDialog.newInstance((dialog) -> { onRewardCountdownDone(dialog); }, (dialog) -> { dismissDialog(dialog); }).show(getSupportFragmentManager(), StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Starts this screen for a result, which putResult later sets, under the given requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ServersActivity.class), requestCode);
        ActivityNavigator.navigateTo(activity);
    }

    private void goBack() {
        showAdThenFinish();
    }

    private void connectServer(ServerEntry serverEntry, long expectedSpeed) {
        // Without a network, nothing is returned or finished. The non-cancelable dialog only
        // closes, and the user stays on the list.
        if (!MiscUtil.isNetworkConnected(this)) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.p8).content(R.string.he).positiveText(android.R.string.ok).callback(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onPositive(MessageDialog messageDialog) {
                    super.onPositive(messageDialog);
                }
            }).cancelable(false).show();
            return;
        }
        ConnectRequest connectRequest = VpnManager.getServerRepository().getSelection();
        // A different server, or no current selection, is returned right away. Picking the server
        // that is already selected asks for confirmation first, and declining keeps the screen
        // open.
        if (connectRequest == null || !serverEntry.uniqueId.equals(connectRequest.name)) {
            putResult(serverEntry, serverEntry.vip);
            finish();
        } else {
            MiscUtil.confirmDialog(this, R.string.oh, R.string.aa, () -> { selectServerAndFinish(serverEntry); }, () -> { ignoreDialog(); });
        }
    }

    private CharSequence buildTabTitle() {
        // With rewarded VIP on and ads allowed, the title gets three leading spaces. An ImageSpan
        // over [0, 1) replaces the first space with a 36 by 36 pixel icon, leaving two spaces
        // between the icon and the text.
        if (!MiscUtil.isNoAD(this) && AppManager.getInstance().isRewardedVipEnabled()) {
            String title = "   " + getString(R.string.qm);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.em);
            drawable.setBounds(0, 0, 36, 36);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return getString(R.string.qm);
    }

    private void showLoadFailedToast() {
        ToastMaker.make(this, R.string.h2, Toast.LENGTH_LONG, true).show();
    }

    private void showRewardFailedToast() {
        ToastMaker.make(this, R.string.h1, Toast.LENGTH_LONG, true).show();
    }

    private void initData() {
        showRewardedAd(null);
        loadInterstitialAd();
    }

    private void bindListeners() {
        this.binding.backButton.setOnClickListener(view -> { onBackClick(view); });
        this.binding.actionButton.setOnClickListener(view -> { onRefreshClick(view); });
    }

    private void loadInterstitialAd() {
        InterstitialManager.getInstance().loadAd(getApplicationContext());
    }

    private void initViews() {
        this.binding.titleText.setText(R.string.pg);
        this.binding.actionButton.setVisibility(View.VISIBLE);
        this.binding.actionButton.setImageResource(R.drawable.g_);
        this.pagerAdapter = new ServersPagerAdapter(getSupportFragmentManager());
        this.serverListFragment = FreeServerListFragment.newInstance();
        this.serverListFragment.setListener(this);
        this.vipFragment = PaidServerListFragment.newInstance();
        this.vipFragment.setListener(this);
        // With rewarded VIP on, the paid tab comes first; otherwise the free tab does. Both
        // fragments report back to this activity as ServerSelectionCallback.
        if (AppManager.getInstance().isRewardedVipEnabled()) {
            this.pagerAdapter.addFragment(this.vipFragment, buildTabTitle());
            this.pagerAdapter.addFragment(this.serverListFragment, getString(R.string.e0));
        } else {
            this.pagerAdapter.addFragment(this.serverListFragment, getString(R.string.e0));
            this.pagerAdapter.addFragment(this.vipFragment, buildTabTitle());
        }

        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.progressBar.setVisibility(View.GONE);
    }

    private void finishWithResult(boolean vip) {
        // A null entry means the caller gets an empty server id and only the VIP flag.
        putResult(null, vip);
        finish();
    }

    private static void doNothing() {
    }

    private void selectServerAndFinish(ServerEntry serverEntry) {
        putResult(serverEntry, serverEntry.vip);
        finish();
    }

    private static void ignoreDialog() {
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onServersLoaded() {
        if (isFinishing()) {
            return;
        }
        refreshServerList();
        dismissProgressDialog();
    }


    private void onRefreshClick(View view) {
        // Any earlier refresh flag is set false first, so fragments stop acting on it even if no
        // new refresh follows, for example when the fetch below fails.
        this.pendingRefresh.set(false);
        // Mirrors fetchServers with ServerFetchCallback, with two differences: a successful
        // response refreshes the lists directly, and a retry passes a runnable that refreshes them
        // 20 ms later on the field handler.
        if (VpnManager.getServerRepository().getServerCount() == 0) {
            showProgressDialog(getString(R.string.q1), getString(R.string.fi));
            VpnManager.getInstance().fetchServers(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<VpnGetServersResp>() {
                @Override
                public void onError(Throwable th) {
                    if (ServersActivity.this.isFinishing()) {
                        return;
                    }
                    ServersActivity.this.dismissProgressDialog();
                    new MessageDialog.MessageDialogBuilder(ServersActivity.this).title(R.string.q2).content(R.string.fh).positiveText(R.string.b0).negativeText(R.string.b7).positiveColor(R.color.w_).negativeColor(R.color.go).callback(new MessageDialog.MessageDialogCallback() {
                        @Override
                        public void onNegative(MessageDialog messageDialog) {
                            super.onNegative(messageDialog);
                        }

                        @Override
                        public void onPositive(MessageDialog messageDialog) {
                            super.onPositive(messageDialog);
                            // fetchServers may find the repository filled by now, in which case it
                            // just posts this runnable.
                            ServersActivity.this.fetchServers(() -> {
                                ServersActivity.this.handler.postDelayed(() -> {
                                    if (ServersActivity.this.isFinishing()) {
                                        return;
                                    }
                                    ServersActivity.this.refreshServerList();
                                }, 20);
                            });
                        }
                    }).cancelable(false).show();
                }

                @Override
                public void onNext(VpnGetServersResp vpnGetServersResp) {
                    if (ServersActivity.this.isFinishing()) {
                        return;
                    }
                    // A nonzero isChinaIP shows a dialog that can only close by finishing the
                    // activity, since it is not cancelable and has only a positive button.
                    if (vpnGetServersResp.isChinaIP != 0) {
                        new MessageDialog.MessageDialogBuilder(ServersActivity.this).title(R.string.q2).content(R.string.ey).positiveText(R.string.k2).callback(new MessageDialog.MessageDialogCallback() {
                            @Override
                            public void onPositive(MessageDialog messageDialog) {
                                ServersActivity.this.finish();
                            }
                        }).cancelable(false).show();
                    } else {
                        ServersActivity.this.dismissProgressDialog();
                        ServersActivity.this.refreshServerList();
                    }
                }
            });
        } else {
            // Servers are already cached, so no fetch happens. The progress dialog is shown for
            // 1500 ms, and onServersLoaded then refreshes the lists and hides it. onServersLoaded
            // rechecks isFinishing because this one-off Handler is not cleared in onDestroy.
            showDefaultProgressDialog();
            new Handler().postDelayed(() -> { onServersLoaded(); }, 1500);
        }
    }

    private void runIfAlive(Runnable runnable) {
        if (isFinishing()) {
            return;
        }
        runnable.run();
    }

    private void loadAdIfNeeded() {
        if (isFinishing()) {
            return;
        }
        refreshServerList();
        // The countdown is offered only when rewarded VIP is on, the reward is still locked and
        // ads are allowed.
        if (AppManager.getInstance().isRewardedVipEnabled() && !AppManager.getInstance().isRewardUnlocked() && !MiscUtil.isNoAD(this)) {
            showRewardCountdown();
        }
    }

    private void scheduleLoadAd() {
        // The 20 ms post goes on the field handler so that onDestroy can cancel it.
        this.handler.postDelayed(() -> { loadAdIfNeeded(); }, 20);
    }

    @Override
    public void onAutoSelected(boolean vip) {
        // Any one of no ads, a non-VIP choice or an unlocked reward skips the ad. Otherwise, with
        // rewarded VIP on, the VIP reward ad runs with success, load-failure and reward-failure
        // callbacks. With rewarded VIP off, MiscUtil.checkVipServerThen decides, and its callback
        // finishes without setting a result.
        if (MiscUtil.isNoAD(this) || !vip || AppManager.getInstance().isRewardUnlocked()) {
            finishWithConfirm(vip);
        } else {
            if (AppManager.getInstance().isRewardedVipEnabled()) {
                AppManager.getInstance().showVipRewardAd(this, false, () -> { onAdWatched(vip); }, () -> { onVipAdFailed(); }, () -> { onVipAdSkipped(); });
            } else {
                MiscUtil.checkVipServerThen(this, vip, () -> { finishAfterAd(); });
            }
        }
    }

    private void onAdWatched(boolean vip) {
        if (isFinishing()) {
            return;
        }
        // The reward is unlocked before finishing, so later VIP picks skip the ad.
        AppManager.getInstance().unlockReward();
        finishWithConfirm(vip);
    }

    private void onVipAdFailed() {
        showLoadFailedToast();
    }

    private void onVipAdSkipped() {
        showRewardFailedToast();
    }

    private void finishAfterAd() {
        finish();
    }

    @Override
    public void onServerSelected(ServerEntry serverEntry, long expectedSpeed) {
        // Same gate as onAutoSelected, but for a concrete server. The success callback unlocks the
        // reward and connects, and an analytics event is logged before the ad is shown.
        if (MiscUtil.isNoAD(this) || !serverEntry.vip || AppManager.getInstance().isRewardUnlocked()) {
            connectServer(serverEntry, expectedSpeed);
        } else {
            if (AppManager.getInstance().isRewardedVipEnabled()) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                AppManager.getInstance().showServerRewardAd(this, false, () -> { connectAfterAd(serverEntry, expectedSpeed); }, () -> { onServerAdFailed(); }, () -> { onServerAdSkipped(); });
            } else {
                MiscUtil.checkVipServerThen(this, serverEntry.vip, () -> { finishAfterServerAd(); });
            }
        }
    }

    private void onServerAdFailed() {
        showLoadFailedToast();
    }

    private void onServerAdSkipped() {
        showRewardFailedToast();
    }

    private void finishAfterServerAd() {
        finish();
    }

    /**
     * isFinishing is rechecked because the ad may close after the user has left.
     */
    private void connectAfterAd(ServerEntry serverEntry, long expectedSpeed) {
        if (isFinishing()) {
            return;
        }
        AppManager.getInstance().unlockReward();
        connectServer(serverEntry, expectedSpeed);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        bindListeners();
        initData();
        fetchServers(() -> { scheduleLoadAd(); });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the refresh flag so fragments stop acting on it, resets and drops the rewarded
        // ad, and removes all pending posts on the field handler. The one-off Handlers used
        // elsewhere are not affected.
        pendingRefresh.set(false);
        if (this.rewardedAd != null) {
            this.rewardedAd.reset();
            this.rewardedAd = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void refreshTabs() {
        // Both fragments receive the same flag object, so a single later call to refreshServerList
        // turns it false for both.
        this.serverListFragment.observeLoad(pendingRefresh);
        this.vipFragment.observeLoad(pendingRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }

    private void onRewardCountdownDone(DialogFragment dialog) {
        if (isFinishing()) return;

        // Three cases. With no ad object (ads off or reward unlocked), the countdown just closes.
        // A loaded ad is shown at once. Otherwise a progress dialog waits for the loaded signal.
        if (this.rewardedAd == null) {
            dialog.dismissAllowingStateLoss();
            return;
        }

        if (this.rewardedAd.isLoaded()) {
            this.rewardedAd.showAd(this);
            dialog.dismissAllowingStateLoss();
            return;
        }

        // Not loaded yet: wait for the load result behind a progress dialog
        showProgressDialog(getString(R.string.p3), getString(R.string.h_));
        dialog.dismissAllowingStateLoss();

        // The loaded signal is a Future, so it is waited on in an IO thread, and the result is
        // handled on the main thread.
        Observable.fromFuture(this.rewardedAd.getLoadedSignal()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(lifecycleTransformer()).subscribe(
                new EmptyObserver<Boolean>() {

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        ServersActivity.this.dismissProgressDialog();
                        ServersActivity.this.showLoadFailedToast();
                    }

                    @Override
                    public void onNext(Boolean loaded) {
                        ServersActivity.this.dismissProgressDialog();
                        // true shows the ad, and false shows the load-failed toast. An error from
                        // the Future also shows that toast.
                        if (loaded) {
                            ServersActivity.this.rewardedAd.showAd(ServersActivity.this);
                        } else {
                            ServersActivity.this.showLoadFailedToast();
                        }
                    }
                }
        );
    }

    public void putResult(ServerEntry serverEntry, boolean vip) {
        Intent intent = new Intent();
        // A null entry is stored as an empty string, so the id extra is never null.
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), serverEntry == null ? "" : serverEntry.uniqueId);
        intent.putExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), vip);
        setResult(RESULT_OK, intent);
    }

    public void finishWithConfirm(boolean vip) {
        ConnectRequest connectRequest = VpnManager.getServerRepository().getSelection();
        // Confirmation is asked only when a selection exists, its name is empty and its premium
        // flag equals vip. In every other case the result is set and the activity finishes at
        // once. Declining the dialog leaves the screen open.
        if (connectRequest != null && connectRequest.isNameEmpty() && vip == ConnectRequest.isRequestPremium(VpnManager.getServerRepository().getSelection())) {
            MiscUtil.confirmDialog(this, R.string.oh, R.string.aa, () -> { finishWithResult(vip); }, () -> { doNothing(); });
        } else {
            putResult(null, vip);
            finish();
        }
    }
}
