/*
 * Runs the main VPN screen. It binds the layout, routes throttled clicks, mirrors VpnManager's
 * state in refreshStatus, and starts connects whose results return through the Connect*Callback
 * observers. Splash, onboarding and quit pages are fragments placed over the content and removed
 * by EventBus events, and the back key and restored state keep their container visibility in step.
 * Work that must wait for the screen to be in front is parked in pendingAction and run on resume
 * or when the app returns. Two handlers drive timers: uiHandler for the uptime ticker and delayed
 * tasks, and speedHandler for the latency poll every 10 seconds while connected.
 */
package com.fenralin.fast.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.binding.MainScreenBinding;
import app.ui2.InterstitialManager;
import app.ui2.TrackedActivity;
import app.vpn.ConnectRequest;
import app.vpn.ServerEntry;
import app.vpn.SessionInfo;
import app.vpn.VpnException;
import app.vpn.VpnManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import common.StringCipher;

import com.brilator.tech.browser.activity.BrowserActivity;
import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.fragments.BeforeConnectAdFragment;
import com.fenralin.fast.fragments.OnboardingFragment;
import com.fenralin.fast.fragments.QuitAppFragment;
import com.fenralin.fast.fragments.SplashWithAdFragment;
import com.fenralin.fast.fragments.SplashWithoutAdFragment;
import com.fenralin.ad.AdManager;
import com.fenralin.ad.BaseAd;
import com.fenralin.fast.utils.MiscUtil;

import app.dialog2.CountdownDialog;
import app.dialog2.VideoTimerDialog;

import app.dialog.MessageDialog;

import events.AfterConnectReportEvent;
import events.BeforeConnectAdClosedEvent;
import events.BillingStateEvent;
import events.CancelQuitAppEvent;
import events.ConfirmQuitAppEvent;
import events.ConnectFromLogEvent;
import events.GuideFinishEvent;
import events.PrepareBeforeConnectAdEvent;
import events.SplashFinishEvent;
import events.StopVpnSinceRewardExpiredEvent;
import events.TrafficUpdateEvent;
import events.TryExitEvent;
import events.VpnErrorEvent;
import events.VpnStateChangedEvent;

import navigation.ActivityNavigator;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.Prefs;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import org.reactivestreams.Subscription;

public class MainActivity extends TrackedActivity implements LifecycleObserver {

    /**
     * Null until onCreate inflates it. refreshStatus checks for null, while the other view code
     * assumes the binding is set.
     */
    MainScreenBinding binding;
    /**
     * Set by onTryExit while its exit dialog is up and cleared by that dialog's callbacks, so
     * repeated TryExitEvents open only one dialog.
     */
    boolean dialogShowing = false;

    /**
     * Uses the looper of the thread that builds the activity. It carries UptimeTicker,
     * postWhenResumed tasks and the delayed ad countdown, and onDestroy drops all of its messages.
     */
    Handler uiHandler = new Handler();
    /**
     * True between onResume and onPause. runWhenResumed and both tips read it to decide whether to
     * act now.
     */
    boolean resumed = false;

    /**
     * Set when onKeyDown shows the quit page and cleared by cancelQuitApp. While it is non-null,
     * the next back press closes the page instead of opening it.
     */
    QuitAppFragment quitAppFragment = null;
    /**
     * Comes from onSplashFinish or from restored fragments, and onGuideFinish removes it.
     */
    OnboardingFragment onboardingFragment = null;

    /**
     * Built with the activity itself, before onCreate has run, and destroyed in onDestroy.
     */
    ConnectAdManager connectAdManager = new ConnectAdManager(this);

    long lastConnectedAt = 0L;
    /**
     * Wall-clock milliseconds of the latest TrafficUpdateEvent, written by onTraffic.
     */
    long lastStatsAt = 0L;

    /**
     * Holds at most one deferred action. A later deferAction replaces an earlier one that has not
     * run yet.
     */
    private Runnable pendingAction = null;
    // the system's VPN permission dialog (VpnService.prepare)
    static final int REQUEST_VPN_PERMISSION = 0x2B68;

    /**
     * Carries only speedUpdater. It is cleared on stop, on app background, on disconnect and in
     * onDestroy, so the poll does not outlive the connected, visible screen.
     */
    final Handler speedHandler =new Handler();
    /**
     * Each run asks VpnManager for one latency sample and reposts itself 10 seconds later.
     * showConnected removes it before posting, so repeated calls keep a single chain.
     */
    final Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            VpnManager.getInstance().measureLatency()
                    .compose(bindToLifecycle())
                    .subscribe(new FlowableSubscriber<Long>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Only one item is requested, so each run takes a single sample.
                            s.request(1);
                        }

                        @Override
                        public void onNext(Long speed) {
                            if (isFinishing()){
                                return;
                            }
                            // Samples of 0 or less are neither shown nor counted in the average.
                            if (speed>0) {
                                // For a VIP server the sample goes through getVipFakeSpeed, with
                                // true for a paid account and false for an unpaid one. Other
                                // servers keep the measured value.
                                if(!(MiscUtil.isNotPaid(getApplicationContext()))){
                                    if(MiscUtil.isCurrentVpnVipServer()) {
                                        speed = MiscUtil.getVipFakeSpeed(true, speed);
                                    }
                                }else{
                                    if(MiscUtil.isCurrentVpnVipServer()) {
                                        speed = MiscUtil.getVipFakeSpeed(false, speed);
                                    }
                                }
                                // The sample as shown here feeds speedSum and speedSampleCount,
                                // which onDisconnected averages for the result page.
                                speedSampleCount++;
                                speedSum+=speed;
                                // Copied to an effectively final local because the lambda cannot
                                // capture the reassigned parameter.
                                long finalSpeed =speed;
                                runOnUiThread(()->{
                                    showSpeed(finalSpeed);
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed sample replaces the speed text on the UI thread unless the
                            // activity is finishing.
                            if (isFinishing()){
                                return;
                            }
                            runOnUiThread(()->{
                                showSpeedPlaceholder();
                            });
                        }

                        private void showSpeed(long speed) {
                            binding.content.speedView.setText(speed+"");
                            // The colour follows MiscUtil.checkSpeedType's FAST, NORMAL or SLOW. A
                            // type without a case leaves the colour unchanged.
                            switch (MiscUtil.checkSpeedType(speed)){
                                case FAST:
                                    binding.content.speedView.setTextColor(getResources().getColor(R.color.wg));
                                    break;
                                case NORMAL:
                                    binding.content.speedView.setTextColor(getResources().getColor(R.color.aw));
                                    break;
                                case SLOW:
                                    binding.content.speedView.setTextColor(getResources().getColor(R.color.xi));
                                    break;
                            }
                        }

                        private void showSpeedPlaceholder() {
                            binding.content.speedView.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // Reposted right after subscribing, whatever the sample's outcome, so one failed
            // sample does not stop the poll.
            speedHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Sum and count of the positive samples since the latest transition into CONNECTED.
     * onVpnStateChangedEvent resets both.
     */
    long speedSum=0;
    int speedSampleCount=0;

    static {
        EntryPoint.stub(20);
    }

    // Static entry points that forward to the private handlers below.
    public static void callOnMenuClick(MainActivity activity, View view) {
        activity.onMenuClick(view);
    }

    /**
     * Returns true when the action ran at once, and false when it was parked in pendingAction for
     * onResume or onAppForeground.
     */
    private boolean runWhenResumed(Runnable action) {
        // run now while the screen is in front, otherwise when it comes back
        if (resumed) {
            action.run();
            return true;
        }
        deferAction(action);
        return false;
    }

    /**
     * continueFromPrompt, continueAfterAd and continueNow all end in connectSelection.
     */
    private void continueFromPrompt() {
        connectSelection();
    }

    public static void callOnConnectIconClick(MainActivity activity, View view) {
        activity.onConnectIconClick(view);
    }

    private void deferAction(Runnable action) {
        pendingAction = action;
    }

    /**
     * The ad countdown's first callback arrives here. It closes that dialog and then exits the app
     * through AppManager.
     */
    private void quitApp(DialogFragment dialog) {
        dialog.dismiss();
        AppManager.getInstance().exitApp(MainActivity.this);
    }

    public static void callOpenSettings(MainActivity activity, View view) {
        activity.openSettings(view);
    }

    private native void C1();

    public static void callHideProgress(MainActivity activity) {
        activity.hideProgress();
    }

    /**
     * Connects through VpnManager.connectOrFetch with the request's premium flag. The result goes
     * to ConnectRetryCallback, which resets the screen with showDisconnected on failure.
     */
    private void connectOrFetch(ConnectRequest request, int mode) {
        showConnecting();
        VpnManager.getInstance().connectOrFetch(request, mode, request.isPremium())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectRetryCallback(this, request));
    }

    /**
     * Shared first step of connectOrFetch, selectAndConnect and startDirectConnect, so progress is
     * on screen before the call to VpnManager.
     */
    private void showConnecting() {
        showProgress();
        binding.content.stateText.setText(R.string.main_state_connecting);
        binding.content.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the middle tip over the video-time view only when its flag is unset, the activity is
     * not finishing and the screen is resumed. The flag is set right after the tip appears.
     */
    private void showMiddleTipOnce() {
        if(!MiscUtil.isTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}))&&!isFinishing()){
            if(resumed) {
                MiscUtil.showMiddleTip(MainActivity.this, binding.content.videoTimeView, getString(R.string.og), () -> {
                });
                MiscUtil.setTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static void callOnConnected(MainActivity activity) {
        activity.onConnected();
    }

    private native void E1();

    /**
     * Opened after a connect when ads and reward time are on. The countdown's first callback quits
     * the app and its second shows the middle tip once.
     */
    private void startAdCountdown() {
        CountdownDialog.newInstance(dialog -> {
            quitApp(dialog);
        }, () -> {
            showMiddleTipOnce();
        }).show(getSupportFragmentManager(), StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The request, with its type set to mode, becomes the repository selection before
     * VpnManager.connect, which takes no request argument. Its result goes to
     * ConnectStartCallback.
     */
    private void selectAndConnect(ConnectRequest request, int mode) {
        showConnecting();
        request.type = mode;
        VpnManager.getServerRepository().setSelection(request);
        VpnManager.getInstance().connect().observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectStartCallback(this, request));
    }

    /**
     * Reached through onConnectedWhenResumed, so it runs only with the screen in front. It resets
     * the session and opens the result page for the current selection with 0 as the value.
     */
    private void onConnected() {
        dismissProgress();
        showConnected();
        MainApplication.setAppOpenAdsAllowed(true);
        AppManager.getInstance().resetSession();
        if (VpnManager.getServerRepository().getSelection() != null) {
            ConnectResultActivity.launchWithInfo(this, VpnManager.getServerRepository().getSelection(), 0L);
        }
        // The countdown is posted 100 ms later, and only when ads are on and reward is enabled.
        if (!MiscUtil.isNoAD(getApplicationContext()) && AppManager.getInstance().isRewardEnabled()) {
            uiHandler.postDelayed(() -> startAdCountdown(), 100L);
        }
    }

    public static void callStartConnect(MainActivity activity, ConnectRequest request) {
        activity.startConnect(request);
    }

    /**
     * Used by selectServer while the VPN is prepared. The direct connect's result goes to
     * ConnectFallbackCallback.
     */
    private void startDirectConnect(ConnectRequest request, int mode) {
        showConnecting();
        VpnManager.getInstance().startDirectConnect(getApplicationContext(), request, mode, request.isPremium())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectFallbackCallback(this, request));
    }

    /**
     * rewardExpired chooses between the plain disconnected state and the free-time-over state with
     * the VIP offer. App-open ads are re-allowed in both cases.
     */
    private void onDisconnected(boolean rewardExpired) {
        dismissProgress();
        if (!rewardExpired) {
            showDisconnected();
        } else {
            showFreeTimeOver();
        }
        if (VpnManager.getServerRepository().getSelection() != null) {
            ConnectRequest request = VpnManager.getServerRepository().getSelection();
            // Read into a local before the division. For example, samples 120, 80 and 100 give
            // speedSum 300 and count 3, so the average is 300 / 3 = 100 by integer division.
            int samples = speedSampleCount;
            // Average of the sampled speeds, or 0 when nothing was sampled
            ConnectResultActivity.launchOptional(this, request, samples == 0 ? 0L : speedSum / samples);
        }
        MainApplication.setAppOpenAdsAllowed(true);
    }

    public static void callOpenServers(MainActivity activity) {
        activity.openServers();
    }

    final void disconnectAndReport() {
        // disconnect confirmed: stop the tunnel, then the disconnected report
        stopVpn();
        onDisconnected(false);
    }

    /**
     * 0x2B67 is the request code that onPermissionOrPickerResult reads the picked server from.
     */
    private void openServers() {
        ServersActivity.start(this, 0x2B67);
    }

    public static void callHideLoading(MainActivity activity) {
        activity.hideLoading();
    }

    /**
     * The view argument is ignored. It lets the method fit a click-listener lambda.
     */
    private static void runOnClick(Runnable runnable, View view) {
        runnable.run();
    }

    public static void callBeginConnect(MainActivity activity, ConnectRequest request, int mode) {
        activity.beginConnect(request, mode);
    }

    /**
     * Acts only when the VPN is prepared. Otherwise a stop press does nothing.
     */
    private void confirmStop() {
        if (VpnManager.getInstance().isVpnPrepared()) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.main_disconnect_title).content(R.string.main_disconnect_message)
                    .positiveText(R.string.main_disconnect_ok).negativeText(R.string.main_quit_cancel).callback(new StopDialogCallback(this)).show();
        }
    }

    private void runDeferredAction() {
        runPendingAction();
    }

    public static void callCloseProgress(MainActivity activity) {
        activity.closeProgress();
    }

    /**
     * A picker result needs both RESULT_OK and data, so a cancelled picker changes nothing.
     */
    private void onPermissionOrPickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VPN_PERMISSION) {
            // the VPN permission: granted goes on with the connect, refused stays idle
            if (resultCode == RESULT_OK) {
                connectSelection();
            } else {
                onConnectFailed();
            }
        } else if (requestCode == 0x2B67 && resultCode == RESULT_OK && data != null) {
            // the server picker: the server's id (none for the automatic choice) and whether it is a VIP one
            ServerEntry server = VpnManager.getServerRepository().findServer(data.getStringExtra(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            // onServerPicked asks before switching when the VPN is prepared, and switches at once
            // otherwise.
            onServerPicked(server, data.getBooleanExtra(StringCipher.decrypt(new byte[]{}, new byte[]{}), false));
        }
    }

    private void continueAfterAd() {
        connectSelection();
    }

    /**
     * Shows the exception's message under the q2 title. Pressing OK refreshes the status.
     */
    final void showConnectError(VpnException exception) {
        showMessage(getString(R.string.q2), exception.getMessage(), this::refreshStatus);
    }

    /**
     * AppManager shows its ad first and then continues with connectSelection through
     * continueAfterAd.
     */
    private void showAdThenContinue() {
        AppManager.getInstance().showAdThen(this, () -> continueAfterAd());
    }

    public static void callOnQuitClick(MainActivity activity, View view) {
        activity.onQuitClick(view);
    }

    /**
     * Both result codes belong to request 10000. Any other code pair does nothing here.
     */
    private void onFailurePageResult(int requestCode, int resultCode, Intent data) {
        // the failure page: try the same connection again, or pick another server
        if (requestCode == 10000 && resultCode == 100) {
            ConnectRequest request = VpnManager.getServerRepository().getSelection();
            // Without a stored selection, the retry falls back to
            // ConnectRequest.newDefaultRequest(false). startConnect then stores it with mode 1 and
            // connects.
            startConnect(request != null ? request : ConnectRequest.newDefaultRequest(false));
        } else if (requestCode == 10000 && resultCode == 101) {
            openServers();
        }
    }

    private void promptVipUpgrade() {
        MiscUtil.showBuyVip(this, getString(R.string.on), getString(R.string.gu));
    }

    public static void callOnPauseClick(MainActivity activity, View view) {
        activity.onPauseClick(view);
    }

    private native void N1();

    private void promptVipOffer() {
        MiscUtil.showBuyVip(this, getString(R.string.on), getString(R.string.gt));
    }

    public static void callConnectServer(MainActivity activity, ServerEntry server, boolean vip) {
        activity.connectServer(server, vip);
    }

    private void continueNow() {
        connectSelection();
    }

    public static void callOnDisconnected(MainActivity activity, boolean rewardExpired) {
        activity.onDisconnected(rewardExpired);
    }

    private native void P1();

    /**
     * Same two steps as reloadViews and updateViews: the screen first, then CoreManager's refresh.
     */
    private void refreshViews() {
        refreshStatus();
        CoreManager.getInstance(getApplicationContext()).refresh();
    }

    public static void callStopVpn() {
        stopVpn();
    }

    private native void Q1();

    /**
     * Identical to refreshViews and updateViews.
     */
    private void reloadViews() {
        refreshStatus();
        CoreManager.getInstance(getApplicationContext()).refresh();
    }

    public static void callConnectFromSession(MainActivity activity, SessionInfo session) {
        activity.connectFromSession(session);
    }

    private native void R1();

    public static void callDismissDialog(DialogFragment dialog) {
        dismissDialog(dialog);
    }

    private native void S1();

    private void connectSelection() {
        // the connect itself: the chosen server, or the automatic choice
        ConnectRequest request = VpnManager.getServerRepository().getSelection();
        if (request == null) {
            request = ConnectRequest.newDefaultRequest(false);
        }
        // Every connectSelection goes through connectOrFetch, so its result reaches
        // ConnectRetryCallback.
        beginConnect(request, request.type);
    }

    public static void callCloseLoading(MainActivity activity) {
        activity.closeLoading();
    }

    private native void T1();

    public static void callOnExitClick(MainActivity activity, View view) {
        activity.onExitClick(view);
    }

    private native void U1();

    private void onServerPicked(ServerEntry server, boolean vip) {
        // a server picked while the VPN is on: ask before reconnecting
        if (VpnManager.getInstance().isVpnPrepared()) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.oh).content(R.string.aa).positiveText(android.R.string.yes)
                    .negativeText(android.R.string.no).callback(new ReconnectDialogCallback(this, server, vip)).show();
        } else {
            switchServer(server, vip);
        }
    }

    public static void callRunDeferredAction(MainActivity activity) {
        activity.runDeferredAction();
    }

    /**
     * throttleFirst passes a tap and drops the others for one second after it. For example, taps
     * at 0 ms, 400 ms and 1200 ms let the first and third through. This replaces any listener the
     * view already had.
     */
    private void setThrottledClickListener(View view, View.OnClickListener listener) {
        // the view's clicks as a stream; a second tap within a second is dropped
        Observable.<Unit>create(emitter -> view.setOnClickListener(v -> emitter.onNext(Unit.INSTANCE)))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickSubscriber(this, listener, view));
    }

    public static void callRefreshViews(MainActivity activity) {
        activity.refreshViews();
    }

    private native boolean W1();

    private void showConnected() {
        // connected: state text, the uptime panel, and the latency polled every 10 s
        binding.content.stateText.setText(R.string.main_state_connected);
        binding.content.progressView.setVisibility(View.GONE);
        binding.content.timerPanel.setVisibility(View.VISIBLE);
        binding.content.connectButton.setSelected(true);
        // Removing first keeps a single polling chain when showConnected runs again, as
        // refreshStatus does on every resume, start and state change.
        speedHandler.removeCallbacks(speedUpdater);
        speedHandler.post(speedUpdater);
    }

    public static void callPromptVipOffer(MainActivity activity) {
        activity.promptVipOffer();
    }

    private void hideProgress() {
        dismissProgress();
    }

    private native void X2();

    public static void callOpenLocations(MainActivity activity, View view) {
        activity.openLocations(view);
    }

    /**
     * Static because it touches no activity state. callStopVpn, disconnectAndReport and the
     * reward-expired handler share it.
     */
    private static void stopVpn() {
        VpnManager.getInstance().stopVpn();
    }

    /**
     * Used by ConnectRetryCallback on failure and by refreshStatus for any state other than
     * connected, connecting or disconnecting.
     */
    final void showDisconnected() {
        // disconnected: no uptime, no latency
        binding.content.stateText.setText(R.string.main_state_disconnected);
        binding.content.progressView.setVisibility(View.GONE);
        binding.content.timerPanel.setVisibility(View.GONE);
        binding.content.connectButton.setSelected(false);
        binding.content.speedView.setText(R.string.main_speed_none);
        binding.content.speedView.setTextColor(getResources().getColor(R.color.main_text_secondary));
        speedHandler.removeCallbacks(speedUpdater);
    }

    public static void callOpenVipPage(MainActivity activity, View view) {
        activity.openVipPage(view);
    }

    /**
     * Mode 1 goes into request.type before the selection is stored.
     */
    private void startConnect(ConnectRequest request) {
        selectAndConnect(request, 1);
    }

    private native void Z2();

    private void beginConnect(ConnectRequest request, int mode) {
        connectOrFetch(request, mode);
    }

    private void showFreeTimeOver() {
        // the free time ran out: disconnected, with the VIP offer
        showDisconnected();
        promptVipOffer();
    }

    public static void callRequestPause(MainActivity activity) {
        activity.requestPause();
    }

    private void hideLoading() {
        dismissProgress();
    }

    private native void b3(boolean flag);

    public static void callOnUpdateInfo(MainActivity activity, AppUpdateManager manager, AppUpdateInfo info) {
        activity.onUpdateInfo(manager, info);
    }

    private void closeProgress() {
        dismissProgress();
    }

    private native void c3(boolean flag);

    public static void callReloadViews(MainActivity activity) {
        activity.reloadViews();
    }

    private void closeLoading() {
        dismissProgress();
    }

    public static void callUpdateViews(MainActivity activity) {
        activity.updateViews();
    }

    /**
     * && binds tighter than ||, so availability 3 starts the flow on its own while availability 2
     * also needs update type 1 to be allowed. In Play Core, 2 is an available update, 3 an update
     * already in progress and 1 the immediate type. Any other case opens the external page.
     */
    private void onUpdateInfo(AppUpdateManager manager, AppUpdateInfo info) {
        // Start the in-app update flow when allowed, otherwise open an external page for this package
        if (info.updateAvailability() == 3 || info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            manager.startUpdateFlow(info, this, AppUpdateOptions.newBuilder(1).build());
            return;
        }
        // The action and the URI prefix come from StringCipher, and the package name is appended
        // to the URI.
        startActivity(new Intent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                Uri.parse(StringCipher.decrypt(new byte[]{}, new byte[]{}) + getApplicationContext().getPackageName())));
    }

    private native void e3();

    private void openSettings(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),StringCipher.decrypt(new byte[]{}, new byte[]{}),StringCipher.decrypt(new byte[]{}, new byte[]{}));
        startActivity(new Intent(this,SettingActivity.class));
    }

    /**
     * The callbacks call this instead of onConnected, so the result page and the countdown wait
     * until the screen is resumed.
     */
    final void onConnectedWhenResumed() {
        runWhenResumed(this::onConnected);
    }

    private void onMenuClick(View view) {
        m3();
    }

    final native void g3(boolean flag);

    public static void callShowAdThenContinue(MainActivity activity) {
        activity.showAdThenContinue();
    }

    private void openFaq(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        startActivity(new Intent(this, Faq.class));
    }

    public static void callOpenBrowser(MainActivity activity, View view) {
        activity.openBrowser(view);
    }

    private void openHelp(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        startActivity(new Intent(this, Faq.class));
    }

    private native void i3();

    public static void callConnectToServer(MainActivity activity, ServerEntry server) {
        activity.connectToServer(server);
    }

    private void openLocations(View view) {
        startActivity(new Intent(this, LocationActivity.class));
        ActivityNavigator.applyTransition(this);
    }

    private native void j3();

    public static void callRunOnClick(Runnable runnable, View view) {
        runOnClick(runnable, view);
    }

    private void onPauseClick(View view) {
        confirmDisconnect();
    }

    private native void k3(String first, String second, View view);

    public static void callOpenHelp(MainActivity activity, View view) {
        activity.openHelp(view);
    }

    private void onConnectClick(View view) {
        toggleConnection();
    }

    private native void l3();

    public static void callShowTipOnce(MainActivity activity) {
        activity.showTipOnce();
    }

    private void onConnectIconClick(View view) {
        toggleConnection();
    }

    private native void m3();

    public static void callOnConnectClick(MainActivity activity, View view) {
        activity.onConnectClick(view);
    }

    private void onStopClick(View view) {
        confirmStop();
    }

    private native void o1();

    private void openVipPage(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        MiscUtil.startVipActivity(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        // no latency polling while the app is in the background
        speedHandler.removeCallbacks(speedUpdater);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        // what waited for the app to come back (a report), and the state
        runPendingAction();
        refreshStatus();
    }

    final void showQuitPage(View view) {
        // the quit page's native ad is ready (view) or failed (null): show the page's text and the ad
        if (quitAppFragment != null && quitAppFragment.isAdded()) {
            // The call is skipped when the quit page has been removed or is not attached, for
            // example when the ad answers after a back press closed the page.
            quitAppFragment.setContent(getString(R.string.main_quit_title), getString(R.string.main_quit_message), view);
        }
    }

    private void onExitClick(View view) {
        AppManager.getInstance().exitApp(this);
    }

    /**
     * The field is cleared before the action runs, so an action that defers again is kept rather
     * than wiped.
     */
    private void runPendingAction() {
        Runnable action = pendingAction;
        pendingAction = null;
        if (action != null) {
            action.run();
        }
    }

    private void onQuitClick(View view) {
        AppManager.getInstance().exitApp(this);
    }

    private void openBrowser(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        // Any state but CONNECTED, including connecting, gets the dialog. It cannot be cancelled,
        // so the user must choose one of the two buttons.
        if (VpnManager.getInstance().getCurrentState().state != VpnState.CONNECTED) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.q2).content(R.string.lp).positiveText(android.R.string.yes).negativeText(android.R.string.no)
                    .callback(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onNegative(MessageDialog dialog) {
                    super.onNegative(dialog);
                    // Browsing without the VPN loads an interstitial first, then opens the
                    // browser.
                    InterstitialManager.getInstance().loadAd(MainActivity.this.getApplicationContext());
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BrowserActivity.class));
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    super.onPositive(dialog);
                    MainActivity.this.toggleConnection();
                }
            }).cancelable(false).show();
        } else {
            startActivity(new Intent(this, BrowserActivity.class));
        }
    }

    /**
     * The negative action refreshes the status, and the positive button goes through
     * disconnectAndReport.
     */
    private void confirmDisconnect() {
        new MessageDialog.MessageDialogBuilder(this).title(R.string.main_disconnect_title).content(R.string.main_disconnect_message)
                .positiveText(R.string.main_disconnect_ok).negativeText(R.string.main_quit_cancel).callback(new DisconnectDialogCallback(this, this::refreshStatus)).show();
    }

    /**
     * Shows the server card tip and sets its flag in Prefs. Unlike showMiddleTipOnce, it does not
     * read the flag first.
     */
    private void showTipOnce() {
        if (!isFinishing() && resumed) {
            MiscUtil.showTip(this, binding.content.serverCard, getString(R.string.oe));
            Prefs.putBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), true);
        }
    }

    private void toggleConnection() {
        // on (or on the way): the disconnect dialog
        if (VpnManager.getInstance().isVpnPrepared() || isConnecting()) {
            confirmDisconnect();
            return;
        }
        // With no network, only a plain message is shown and no connect starts. NoopDialogCallback
        // adds nothing on OK.
        if (!MiscUtil.isNetworkConnected(this)) {
            new MessageDialog.MessageDialogBuilder(this).title(R.string.p8).content(R.string.he).positiveText(android.R.string.ok)
                    .callback(new NoopDialogCallback(this)).show();
            return;
        }
        // the system asks for the VPN permission once; the answer comes to onActivityResult
        Intent permission = VpnService.prepare(this);
        // A non-null intent means the permission is not held yet. Nothing connects until
        // onActivityResult sees the answer.
        if (permission != null) {
            startActivityForResult(permission, REQUEST_VPN_PERMISSION);
            return;
        }
        // prepare returned null, so the permission is already held and the connect starts at once.
        connectSelection();
    }

    /**
     * Identical to refreshViews and reloadViews.
     */
    private void updateViews() {
        refreshStatus();
        CoreManager.getInstance(getApplicationContext()).refresh();
    }

    private native void t3();

    public static void callOpenFaq(MainActivity activity, View view) {
        activity.openFaq(view);
    }

    /**
     * Only the session's premium flag is used. The server is left to the automatic choice.
     */
    private void connectFromSession(SessionInfo session) {
        selectServer(null, session.isPremium());
    }

    /**
     * sent and received are not used. Only the time of the update is kept.
     */
    private void onTraffic(long sent, long received) {
        // the tunnel moves data: remember when
        lastStatsAt = System.currentTimeMillis();
    }

    public static void callContinueNow(MainActivity activity) {
        activity.continueNow();
    }

    private void connectToServer(ServerEntry server) {
        selectServer(server, server.vip);
    }

    private native void v3();

    public static void callOnStopClick(MainActivity activity, View view) {
        activity.onStopClick(view);
    }

    private void connectServer(ServerEntry server, boolean vip) {
        selectServer(server, vip);
    }

    public static void callPromptVipUpgrade(MainActivity activity) {
        activity.promptVipUpgrade();
    }

    /**
     * Shows the ad through AppManager before dismissing the dialog. A finishing activity leaves
     * the dialog as it is.
     */
    private void showAdAndDismiss(DialogFragment dialog) {
        if (isFinishing()) {
            return;
        }
        AppManager.getInstance().showAd(this, true);
        dialog.dismiss();
    }

    public static void callShowAdAndDismiss(MainActivity activity, DialogFragment dialog) {
        activity.showAdAndDismiss(dialog);
    }

    private void showVideoTimer(View view) {
        // the reward row: watch the reward video for more time, or skip
        VideoTimerDialog.newInstance(dialog -> callShowAdAndDismiss(this, dialog), MainActivity::callDismissDialog)
                .show(getSupportFragmentManager(), null);
    }

    private static void dismissDialog(DialogFragment dialog) {
        dialog.dismiss();
    }

    public static void callContinueFromPrompt(MainActivity activity) {
        activity.continueFromPrompt();
    }

    final void switchServer(ServerEntry server, boolean vip) {
        selectServer(server, vip);
    }

    private void requestPause() {
        confirmDisconnect();
    }

    public ConnectAdManager getConnectAdManager() {
        return connectAdManager;
    }

    /**
     * Returns early until onCreate has bound the views. Paid, reward, selection and VPN state are
     * read fresh on each call, so callers run it after any change.
     */
    public void refreshStatus() {
        if (binding == null) {
            return;
        }
        // VIP entries only for free accounts
        boolean paid = MiscUtil.isPaid(getApplicationContext());
        binding.content.vipButton.setVisibility(paid ? View.GONE : View.VISIBLE);
        binding.content.vipOfferText.setVisibility(paid ? View.GONE : View.VISIBLE);
        // reward time row only where reward time is used
        boolean reward = !MiscUtil.isNoAD(getApplicationContext()) && AppManager.getInstance().isRewardEnabled();
        binding.content.rewardRow.setVisibility(reward ? View.VISIBLE : View.GONE);
        // the selected server, or the automatic choice
        ConnectRequest selection = VpnManager.getServerRepository().getSelection();
        // A null selection and a selection without a server both show the automatic label without
        // the VIP badge.
        if (selection == null || selection.server == null) {
            binding.content.serverNameText.setText(R.string.main_server_auto);
            binding.content.vipBadge.setVisibility(View.GONE);
        } else {
            binding.content.serverNameText.setText(selection.server.serverName);
            binding.content.vipBadge.setVisibility(selection.isPremium() ? View.VISIBLE : View.GONE);
        }
        // CONNECTED reruns showConnected, which restarts the latency poll. Connecting and
        // disconnecting share one look that hides the uptime panel.
        switch (VpnManager.getInstance().getCurrentState().state) {
            case CONNECTED:
                showConnected();
                break;
            case CONNECTING:
            case DISCONNECTING:
                binding.content.stateText.setText(R.string.main_state_connecting);
                binding.content.progressView.setVisibility(View.VISIBLE);
                binding.content.timerPanel.setVisibility(View.GONE);
                break;
            default:
                showDisconnected();
                break;
        }
    }

    /**
     * Without a server, newRequest(1, vip) asks for the automatic choice with the given VIP flag.
     * Both requests use mode 1.
     */
    public void selectServer(ServerEntry server, boolean vip) {
        // the chosen server (none: the automatic choice) becomes the selection; with the VPN on, switch to it
        ConnectRequest request = server != null ? ConnectRequest.fromServer(server, 1) : ConnectRequest.newRequest(1, vip);
        VpnManager.getServerRepository().setSelection(request);
        refreshStatus();
        // When the VPN is not prepared, toggleConnection decides what happens: a connect in
        // progress gets the disconnect dialog, and otherwise the network and permission checks
        // come before connectSelection.
        if (VpnManager.getInstance().isVpnPrepared()) {
            startDirectConnect(request, request.type);
        } else {
            toggleConnection();
        }
    }

    /**
     * The delay counts from the time of the call. If the screen is not resumed when the delay
     * ends, the action waits in pendingAction.
     */
    public void postWhenResumed(long delay, Runnable action) {
        uiHandler.postDelayed(() -> runWhenResumed(action), delay);
    }

    public boolean isConnecting() {
        return VpnManager.getInstance().getCurrentState().state == VpnState.CONNECTING;
    }

    /**
     * Also called directly with null by onKeyDown and confirmQuitApp. The event is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelQuitApp(CancelQuitAppEvent event) {
        if (quitAppFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(quitAppFragment).commitAllowingStateLoss();
            quitAppFragment = null;
        }
        binding.pageContainer.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confirmQuitApp(ConfirmQuitAppEvent event) {
        // The quit page is removed first, so it is not left over the screen while the app exits.
        cancelQuitApp(null);
        AppManager.getInstance().exitApp(this);
    }

    protected native void d3();

    protected native void h3();

    native void n3();

    native void o3();

    /**
     * Every result reaches both handlers. They check distinct request codes, so at most one of
     * them acts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onPermissionOrPickerResult(requestCode, resultCode, data);
        onFailurePageResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterConnectReport(AfterConnectReportEvent event) {
        // back from a report: the main screen's state and its native ad
        refreshStatus();
        connectAdManager.loadNativeAd(binding.content.adContainer, binding.content.animationView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingStateEvent(BillingStateEvent event) {
        refreshStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectFromLogEvent(ConnectFromLogEvent event) {
        connectFromSession(event.session);
    }

    /**
     * The binding is inflated first, because the listeners and refreshStatus read it. EventBus
     * registration happens before any splash fragment is committed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);

        setThrottledClickListener(binding.content.connectButton, this::onConnectClick);
        setThrottledClickListener(binding.content.serverCard, view -> runOnClick(this::openServers, view));
        setThrottledClickListener(binding.content.myIpTile, this::openLocations);
        setThrottledClickListener(binding.content.settingsButton, this::openSettings);
        setThrottledClickListener(binding.content.browserTile, this::openBrowser);
        setThrottledClickListener(binding.content.faqButton, this::openFaq);
        setThrottledClickListener(binding.content.helpText, this::openHelp);
        setThrottledClickListener(binding.content.vipButton, this::openVipPage);
        setThrottledClickListener(binding.content.vipOfferText, this::openVipPage);
        setThrottledClickListener(binding.content.exitButton, this::onExitClick);
        setThrottledClickListener(binding.content.rewardRow, this::showVideoTimer);

        refreshStatus();
        // Starts the one-second uptime loop, which keeps running until onDestroy clears uiHandler.
        uiHandler.post(new UptimeTicker(this));
        // Observes the whole process's lifecycle, not this activity's, so onAppBackground and
        // onAppForeground follow the app as a whole.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        VpnManager.getInstance().bindServiceWhenIdle(getApplicationContext());
        checkForUpdate();

        if (savedInstanceState == null) {
            // the splash (server list, start-up ad) covers the main screen until SplashFinishEvent
            connectAdManager.loadPreloadAd();
            binding.splashContainer.setVisibility(View.VISIBLE);
            // the variant that fits the user: a paid user sees no ads, so his splash waits for no start-up ad
            Fragment splash = MiscUtil.isNoAD(getApplicationContext())
                    ? SplashWithoutAdFragment.newInstance(0) : SplashWithAdFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.splashContainer.getId(), splash)
                    .commit();
        } else {
            // After recreation the fragment manager has restored the fragments, so each
            // container's visibility and field follow what it found.
            Fragment splash = getSupportFragmentManager().findFragmentById(binding.splashContainer.getId());
            binding.splashContainer.setVisibility(splash != null ? View.VISIBLE : View.GONE);
            onboardingFragment = (OnboardingFragment) getSupportFragmentManager().findFragmentById(binding.onboardingContainer.getId());
            binding.onboardingContainer.setVisibility(onboardingFragment != null ? View.VISIBLE : View.GONE);
            quitAppFragment = (QuitAppFragment) getSupportFragmentManager().findFragmentById(binding.pageContainer.getId());
            binding.pageContainer.setVisibility(quitAppFragment != null ? View.VISIBLE : View.GONE);
        }
    }

    private void checkForUpdate() {
        // the store's in-app update check; only an available update goes on to onUpdateInfo
        AppUpdateManager manager = AppUpdateManagerFactory.create(getApplicationContext());
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == 2 || info.updateAvailability() == 3) {
                onUpdateInfo(manager, info);
            }
        }).addOnFailureListener(new PlayStoreFailureListener(this));
    }

    /**
     * Undoes onCreate's registrations and clears both handlers, so neither the ticker nor the poll
     * runs on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        EventBus.getDefault().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        speedHandler.removeCallbacks(speedUpdater);
        connectAdManager.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFinishEvent event) {
        if (onboardingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(onboardingFragment).commitAllowingStateLoss();
            onboardingFragment = null;
        }
        binding.onboardingContainer.setVisibility(View.GONE);
        // The main native ad loads only here when onboarding was shown, because onSplashFinish
        // skips it in that case.
        connectAdManager.loadNativeAd(binding.content.adContainer, binding.content.animationView);
    }

    /**
     * Back presses take this order: splash or onboarding finishes the activity, an open quit page
     * closes, and otherwise the quit page opens. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (binding.splashContainer.getVisibility() == View.VISIBLE || binding.onboardingContainer.getVisibility() == View.VISIBLE) {
            // back on the splash or the onboarding leaves the app
            finish();
            return true;
        }
        if (quitAppFragment != null) {
            cancelQuitApp(null);
            return true;
        }
        // ask before quitting: the quit page, with a native ad when ads are shown
        quitAppFragment = QuitAppFragment.newInstance(getString(R.string.main_quit_title), getString(R.string.main_quit_message));
        binding.pageContainer.setVisibility(View.VISIBLE);
        // commitNow adds the fragment at once, so showQuitPage's isAdded check passes on the no-ad
        // path.
        getSupportFragmentManager().beginTransaction().replace(binding.pageContainer.getId(), quitAppFragment).commitNow();
        // Without ads the page gets its text right away. Otherwise QuitAdListener is expected to
        // call showQuitPage with the ad view or null.
        if (MiscUtil.isNoAD(getApplicationContext())) {
            showQuitPage(null);
        } else {
            String key = StringCipher.decrypt(new byte[]{}, new byte[]{});
            AdManager.getInstance().loadAd(getApplicationContext(), key,
                    AdManager.getInstance().createAd(key, BaseAd.createViewFactory(R.layout.eq)), new QuitAdListener(this));
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super, so from now on runWhenResumed parks actions.
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareBeforeConnectAdEvent(PrepareBeforeConnectAdEvent event) {
        // the before-connect ad page over the main screen; closing it goes on with the connect
        binding.pageContainer.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the page be placed even when the event arrives after the
        // state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.pageContainer.getId(), BeforeConnectAdFragment.newInstance(this::continueNow)).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeforeConnectAdClosed(BeforeConnectAdClosedEvent event) {
        Fragment page = getSupportFragmentManager().findFragmentById(binding.pageContainer.getId());
        // Acts only when the page on screen is a BeforeConnectAdFragment, so a late event cannot
        // remove the quit page.
        if (!(page instanceof BeforeConnectAdFragment)) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        binding.pageContainer.setVisibility(View.GONE);
        // A null callback just closes the page without continuing.
        if (event.callback != null) {
            event.callback.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before runPendingAction, so a deferred action that calls runWhenResumed
        // runs at once instead of parking again.
        resumed = true;
        refreshStatus();
        runPendingAction();
        // The main native ad is skipped while the splash or onboarding covers the screen. Their
        // finish events load it instead.
        if (binding.splashContainer.getVisibility() != View.VISIBLE && binding.onboardingContainer.getVisibility() != View.VISIBLE) {
            connectAdManager.loadNativeAd(binding.content.adContainer, binding.content.animationView);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashFinish(SplashFinishEvent event) {
        // The splash may already be gone after recreation, and the container is hidden either way.
        Fragment splash = getSupportFragmentManager().findFragmentById(binding.splashContainer.getId());
        if (splash != null) {
            getSupportFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss();
        }
        binding.splashContainer.setVisibility(View.GONE);
        refreshStatus();
        // first run: the onboarding, until GuideFinishEvent (its accept clears the flag)
        if (Prefs.getBoolean(StringCipher.decode(new byte[]{}, new byte[]{}), true)) {
            // The flag defaults to true, so onboarding shows until something stores false.
            onboardingFragment = OnboardingFragment.newInstance();
            binding.onboardingContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.onboardingContainer.getId(), onboardingFragment)
                    .commitAllowingStateLoss();
            return;
        }
        connectAdManager.loadNativeAd(binding.content.adContainer, binding.content.animationView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // no latency polling while the screen is hidden (onResume starts it again when connected)
        speedHandler.removeCallbacks(speedUpdater);
    }

    /**
     * true makes onDisconnected show the free-time-over state with the VIP offer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVpnSinceRewardExpired(StopVpnSinceRewardExpiredEvent event) {
        stopVpn();
        onDisconnected(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrafficUpdate(TrafficUpdateEvent event) {
        onTraffic(event.sent, event.received);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryExit(TryExitEvent event) {
        // the exit dialog: a free user is offered VIP first, a paid one is asked to confirm
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // free swaps the button roles: for a free user the positive button opens VIP and the
        // negative button quits, while for a paid user the positive button quits.
        boolean free = MiscUtil.isNotPaid(getApplicationContext());
        new MessageDialog.MessageDialogBuilder(this).title(R.string.main_quit_title).content(free ? R.string.gu : R.string.main_exit_message)
                .positiveText(free ? R.string.on : R.string.main_quit_ok).negativeText(free ? R.string.main_quit_ok : R.string.main_quit_cancel)
                .callback(free ? new QuitDialogCallback(this) : new ExitDialogCallback(this)).cancelable(false).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnError(VpnErrorEvent event) {
        dismissProgress();
        onConnectFailed();
        // Retry is offered only for a VIP server on an unpaid account. This is the connect
        // callbacks' rule, but it is read from the current server rather than a request.
        ConnectFailedActivity.launch(this, MiscUtil.isCurrentVpnVipServer() && !MiscUtil.isPaid(getApplicationContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnStateChangedEvent(VpnStateChangedEvent event) {
        // The sums reset only on the transition into CONNECTED, so repeated CONNECTED events keep
        // the running average.
        if (event.current.state == VpnState.CONNECTED && event.previous.state != VpnState.CONNECTED) {
            // a new connection: the latency average starts again
            speedSum = 0;
            speedSampleCount = 0;
        }
        refreshStatus();
    }

    native void p3();

    public void showMessage(String title, String message, Runnable action) {
        // a titled message; OK runs the action
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> action.run()).show();
    }

    /**
     * Called by the start and fallback callbacks, by onVpnError and by a refused VPN permission.
     */
    protected void onConnectFailed() {
        // the connect failed: back to idle
        showDisconnected();
    }

}
