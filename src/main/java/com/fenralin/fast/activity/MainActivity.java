package com.fenralin.fast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.binding.FooterBinding;
import app.ui2.InterstitialManager;
import app.ui2.TrackedActivity;
import app.vpn.ConnectRequest;
import app.vpn.ServerEntry;
import app.vpn.SessionInfo;
import app.vpn.VpnException;
import app.vpn.VpnManager;

import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateOptions;

import cipher.StringCipher;

import com.brilator.tech.browser.activity.BrowserActivity;
import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.ConnectionState;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.fragments.OnboardingFragment;
import com.fenralin.fast.fragments.QuitAppFragment;
import com.fenralin.fast.utils.MiscUtil;

import app.dialog2.CountdownDialog;

import dialog.MessageDialog;

import events.AfterConnectReportEvent;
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

import reactive.RxSubscriber;

import streams.Subscription;

public class MainActivity extends TrackedActivity implements LifecycleObserver {

    FooterBinding binding;
    boolean dialogShowing = false;

    Handler uiHandler = new Handler();
    boolean resumed = false;

    QuitAppFragment quitAppFragment = null;
    OnboardingFragment fragment = null;

    ConnectAdManager connectAdManager = new ConnectAdManager(this);

    long lastConnectedAt = 0L;
    long lastStatsAt = 0L;

    private Runnable pendingAction = null;

    final Handler speedHandler =new Handler();
    final Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            VpnManager.getInstance().observeSpeed()
                    .compose(bindToLifecycle())
                    .subscribe(new RxSubscriber<Long>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(1);
                        }

                        @Override
                        public void onNext(Long speed) {
                            if (isFinishing()){
                                return;
                            }
                            if (speed>0) {
                                if(!(MiscUtil.isNotPaid(getApplicationContext()))){
                                    if(MiscUtil.isCurrentVpnVipServer()) {
                                        speed = MiscUtil.getVipFakeSpeed(true, speed);
                                    }
                                }else{
                                    if(MiscUtil.isCurrentVpnVipServer()) {
                                        speed = MiscUtil.getVipFakeSpeed(false, speed);
                                    }
                                }
                                speedSampleCount++;
                                speedSum+=speed;
                                long finalSpeed =speed;
                                runOnUiThread(()->{
                                    showSpeed(finalSpeed);
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isFinishing()){
                                return;
                            }
                            runOnUiThread(()->{
                                showSpeedPlaceholder();
                            });
                        }

                        private void showSpeed(long speed) {
                            binding.statusPanel.speedView.setText(speed+"");
                            switch (MiscUtil.checkSpeedType(speed)){
                                case FAST:
                                    binding.statusPanel.speedView.setTextColor(getResources().getColor(R.color.wg));
                                    break;
                                case NORMAL:
                                    binding.statusPanel.speedView.setTextColor(getResources().getColor(R.color.aw));
                                    break;
                                case SLOW:
                                    binding.statusPanel.speedView.setTextColor(getResources().getColor(R.color.xi));
                                    break;
                            }
                        }

                        private void showSpeedPlaceholder() {
                            binding.statusPanel.speedView.setText(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            speedHandler.postDelayed(this, 10000);
        }
    };

    long speedSum=0;
    int speedSampleCount=0;

    static {
        EntryPoint.stub(20);
    }

    // Static entry points that forward to the private handlers below.
    public static void callOnMenuClick(MainActivity activity, View view) {
        activity.onMenuClick(view);
    }

    private native boolean A1(Runnable action);

    private void continueFromPrompt() {
        S2();
    }

    public static void callOnConnectIconClick(MainActivity activity, View view) {
        activity.onConnectIconClick(view);
    }

    private native void B1(Runnable action);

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

    private native void D1(ConnectRequest request, int mode);

    private void showMiddleTipOnce() {
        if(!MiscUtil.isTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}))&&!isFinishing()){
            if(resumed) {
                MiscUtil.showMiddleTip(MainActivity.this, binding.statusPanel.videoTimeView, getString(R.string.og), () -> {
                });
                MiscUtil.setTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static void callOnConnected(MainActivity activity) {
        activity.onConnected();
    }

    private native void E1();

    private void startAdCountdown() {
        CountdownDialog.newInstance(dialog -> {
            quitApp(dialog);
        }, () -> {
            showMiddleTipOnce();
        }).show(getSupportFragmentManager(), StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    private native void F1(ConnectRequest request, int mode);

    private void onConnected() {
        dismissProgress();
        W2();
        MainApplication.setAppOpenAdsSuppressed(true);
        AppManager.getInstance().resetSession();
        if (VpnManager.getHistory().getLastRequest() != null) {
            ConnectResultActivity.showConnected(this, VpnManager.getHistory().getLastRequest(), 0L);
        }
        if (!MiscUtil.isNoAD(getApplicationContext()) && AppManager.getInstance().isRewardEnabled()) {
            uiHandler.postDelayed(() -> startAdCountdown(), 100L);
        }
    }

    public static void callStartConnect(MainActivity activity, ConnectRequest request) {
        activity.startConnect(request);
    }

    private native void G1(ConnectRequest request, int mode);

    private void onDisconnected(boolean alternative) {
        dismissProgress();
        if (!alternative) {
            Y2();
        } else {
            a3();
        }
        if (VpnManager.getHistory().getLastRequest() != null) {
            ConnectRequest request = VpnManager.getHistory().getLastRequest();
            int samples = speedSampleCount;
            // Average of the sampled speeds, or 0 when nothing was sampled
            ConnectResultActivity.showDisconnected(this, request, samples == 0 ? 0L : speedSum / samples);
        }
        MainApplication.setAppOpenAdsSuppressed(true);
    }

    public static void callOpenServers(MainActivity activity) {
        activity.openServers();
    }

    final native void H1();

    private void openServers() {
        ServersActivity.start(this, 0x2B67);
    }

    public static void callHideLoading(MainActivity activity) {
        activity.hideLoading();
    }

    private static void runOnClick(Runnable runnable, View view) {
        runnable.run();
    }

    public static void callBeginConnect(MainActivity activity, ConnectRequest request, int mode) {
        activity.beginConnect(request, mode);
    }

    private native void J1();

    private void runDeferredAction() {
        q1();
    }

    public static void callCloseProgress(MainActivity activity) {
        activity.closeProgress();
    }

    private native void K1(int requestCode, int resultCode, Intent data);

    private void continueAfterAd() {
        S2();
    }

    final native void L1(VpnException exception);

    private void showAdThenContinue() {
        AppManager.getInstance().showAdThen(this, () -> continueAfterAd());
    }

    public static void callOnQuitClick(MainActivity activity, View view) {
        activity.onQuitClick(view);
    }

    private native void M1(int requestCode, int resultCode, Intent data);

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

    public static void callConnectServer(MainActivity activity, ServerEntry server, boolean flag) {
        activity.connectServer(server, flag);
    }

    private void continueNow() {
        S2();
    }

    public static void callOnDisconnected(MainActivity activity, boolean alternative) {
        activity.onDisconnected(alternative);
    }

    private native void P1();

    private void refreshViews() {
        O1();
        CoreManager.get(getApplicationContext()).refresh();
    }

    public static void callStopVpn() {
        stopVpn();
    }

    private native void Q1();

    private void reloadViews() {
        O1();
        CoreManager.get(getApplicationContext()).refresh();
    }

    public static void callConnectFromSession(MainActivity activity, SessionInfo session) {
        activity.connectFromSession(session);
    }

    private native void R1();

    public static void callDismissDialog(DialogFragment dialog) {
        dismissDialog(dialog);
    }

    private native void S1();

    private native void S2();

    public static void callCloseLoading(MainActivity activity) {
        activity.closeLoading();
    }

    private native void T1();

    public static void callOnExitClick(MainActivity activity, View view) {
        activity.onExitClick(view);
    }

    private native void U1();

    private native void U2(ServerEntry server, boolean flag);

    public static void callRunDeferredAction(MainActivity activity) {
        activity.runDeferredAction();
    }

    private native void V2(View view, View.OnClickListener listener);

    public static void callRefreshViews(MainActivity activity) {
        activity.refreshViews();
    }

    private native boolean W1();

    private native void W2();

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

    private static void stopVpn() {
        VpnManager.getInstance().disconnect();
    }

    final native void Y2();

    public static void callOpenVipPage(MainActivity activity, View view) {
        activity.openVipPage(view);
    }

    private void startConnect(ConnectRequest request) {
        F1(request, 1);
    }

    private native void Z2();

    private void beginConnect(ConnectRequest request, int mode) {
        D1(request, mode);
    }

    private native void a3();

    public static void callRequestPause(MainActivity activity) {
        activity.requestPause();
    }

    private void hideLoading() {
        dismissProgress();
    }

    private native void b3(boolean flag);

    public static void callOnUpdateInfo(MainActivity activity, UpdateManager manager, UpdateInfo info) {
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

    private void onUpdateInfo(UpdateManager manager, UpdateInfo info) {
        // Start the in-app update flow when allowed, otherwise open an external page for this package
        if (info.updateAvailability() == 3 || info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            manager.startUpdateFlow(info, this, UpdateOptions.newBuilder(1).build());
            return;
        }
        startActivity(new Intent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                Uri.parse(StringCipher.decrypt(new byte[]{}, new byte[]{}) + getApplicationContext().getPackageName())));
    }

    private native void e3();

    private void openSettings(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),StringCipher.decrypt(new byte[]{}, new byte[]{}),StringCipher.decrypt(new byte[]{}, new byte[]{}));
        startActivity(new Intent(this,SettingActivity.class));
    }

    final native void f3();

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
        r3();
    }

    private native void k3(String first, String second, View view);

    public static void callOpenHelp(MainActivity activity, View view) {
        activity.openHelp(view);
    }

    private void onConnectClick(View view) {
        s3();
    }

    private native void l3();

    public static void callShowTipOnce(MainActivity activity) {
        activity.showTipOnce();
    }

    private void onConnectIconClick(View view) {
        s3();
    }

    private native void m3();

    public static void callOnConnectClick(MainActivity activity, View view) {
        activity.onConnectClick(view);
    }

    private void onStopClick(View view) {
        J1();
    }

    private native void o1();

    private void openVipPage(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        MiscUtil.startVipActivity(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private native void onAppBackground();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private native void onAppForeground();

    final native void p1(View view);

    private void onExitClick(View view) {
        AppManager.getInstance().exitApp(this);
    }

    private native void q1();

    private void onQuitClick(View view) {
        AppManager.getInstance().exitApp(this);
    }

    private void openBrowser(View view) {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        if (VpnManager.getInstance().getConnectionInfo().state != ConnectionState.CONNECTED) {
            new MessageDialog.Builder(this).title(R.string.q2).content(R.string.lp).positiveText(android.R.string.yes).negativeText(android.R.string.no)
                    .callback(new MessageDialog.ButtonCallback() {
                @Override
                public void onNegative(MessageDialog dialog) {
                    super.onNegative(dialog);
                    InterstitialManager.getInstance().loadAd(MainActivity.this.getApplicationContext());
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BrowserActivity.class));
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    super.onPositive(dialog);
                    MainActivity.this.s3();
                }
            }).cancelable(false).show();
        } else {
            startActivity(new Intent(this, BrowserActivity.class));
        }
    }

    private native void r3();

    private void showTipOnce() {
        if (!isFinishing() && resumed) {
            MiscUtil.showTip(this, binding.statusPanel.tipAnchorView, getString(R.string.oe));
            Prefs.putBoolean(StringCipher.decrypt(new byte[]{}, new byte[]{}), true);
        }
    }

    private native void s3();

    private void updateViews() {
        O1();
        CoreManager.get(getApplicationContext()).refresh();
    }

    private native void t3();

    public static void callOpenFaq(MainActivity activity, View view) {
        activity.openFaq(view);
    }

    private void connectFromSession(SessionInfo session) {
        R2(null, session.getConnectFlag());
    }

    private native void u3(long first, long second);

    public static void callContinueNow(MainActivity activity) {
        activity.continueNow();
    }

    private void connectToServer(ServerEntry server) {
        R2(server, server.connectFlag);
    }

    private native void v3();

    public static void callOnStopClick(MainActivity activity, View view) {
        activity.onStopClick(view);
    }

    private void connectServer(ServerEntry server, boolean flag) {
        R2(server, flag);
    }

    public static void callPromptVipUpgrade(MainActivity activity) {
        activity.promptVipUpgrade();
    }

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

    private static void dismissDialog(DialogFragment dialog) {
        dialog.dismiss();
    }

    public static void callContinueFromPrompt(MainActivity activity) {
        activity.continueFromPrompt();
    }

    final native void z1(ServerEntry server, boolean flag);

    private void requestPause() {
        r3();
    }

    public native ConnectAdManager I1();

    public native void O1();

    public native void R2(ServerEntry server, boolean flag);

    public native void T2(long delay, Runnable action);

    public native boolean V1();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void cancelQuitApp(CancelQuitAppEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void confirmQuitApp(ConfirmQuitAppEvent event);

    protected native void d3();

    protected native void h3();

    native void n3();

    native void o3();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onAfterConnectReport(AfterConnectReportEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onBillingStateEvent(BillingStateEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onConnectFromLogEvent(ConnectFromLogEvent event);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onGuideFinish(GuideFinishEvent event);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    protected native void onPause();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onPrepareBeforeConnectAdEvent(PrepareBeforeConnectAdEvent event);

    @Override
    protected native void onResume();

    @Override
    protected native void onSaveInstanceState(Bundle outState);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onSplashFinish(SplashFinishEvent event);

    @Override
    protected native void onStart();

    @Override
    protected native void onStop();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onStopVpnSinceRewardExpired(StopVpnSinceRewardExpiredEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onTrafficUpdate(TrafficUpdateEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onTryExit(TryExitEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onVpnError(VpnErrorEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onVpnStateChangedEvent(VpnStateChangedEvent event);

    native void p3();

    public native void q3(String first, String second, Runnable action);

    protected native void w3();

}
