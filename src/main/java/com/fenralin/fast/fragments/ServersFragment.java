/*
 * Shows a full-screen dialog with a free and a VIP server list in tabs, and reports the user's
 * pick to the host through ServerSelectListener. The child list fragments report picks through
 * onServerSelected or onAutoSelected. A VIP pick made while ads are active and no reward is
 * unlocked is first gated by a rewarded ad or a VIP check. Other picks go through selectServer or
 * selectAutoServer, which ask for confirmation when the current selection is picked again, then
 * dismiss and notify the host. On view creation the pager is built, the server list is fetched if
 * the repository is empty, and then both lists are reloaded and a rewarded-ad offer may appear.
 * Both list fragments share the measuring flag, and each reload turns off the previous flag before
 * issuing a new one.
 */
package com.fenralin.fast.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.fenralin.fast.R;
import com.fenralin.fast.activity.MainActivity;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pager.ServersPagerAdapter;
import p8.RewardedInterstitialAdFactory;
import p8.RewardedInterstitialAdHolder;
import p8.RewardedInterstitialListener;
import p8.AnalyticsTracker;
import app.ui2.InterstitialManager;
import app.ui2.TrackedActivity;
import common.StringCipher;
import app.dialog.MessageDialog;
import app.dialog2.AutoAdvanceDialog;
import toast.ToastMaker;
import app.vpn.ConnectRequest;
import app.vpn.EmptyObserver;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;

/**
 * Implements ServerSelectionCallback so that both child list fragments, which receive this
 * fragment as their listener, send their picks here.
 */
public class ServersFragment extends DialogFragment implements ServerSelectionCallback {
    // Short delay before posted follow-up work
    private static final long RETRY_DELAY_MS = 20L;

    /**
     * Set in onAttach only when the host context implements the interface, and set back to null in
     * onDetach.
     */
    private ServerSelectListener serverSelectListener;

    /**
     * Replaced by a new instance on each reload. A list fragment may still hold an older instance,
     * which gets set to false when the next reload starts, on refresh or on detach.
     */
    private AtomicBoolean measuring = new AtomicBoolean();

    ImageView ivRightRefresh;
    ProgressBar progressBar;
    TextView activityName;
    TabLayout serversTablayout;
    ViewPager serversViewPager;
    private ServersPagerAdapter pagerAdapter;

    /**
     * Both child fragments are created in setupViewPager, and loadServerLists dereferences them,
     * so reloads must happen after onViewCreated.
     */
    PaidServerListFragment vipFragment = null;
    FreeServerListFragment normalFragment = null;
    /**
     * Local to this instance and set only when a rewarded ad closes with the reward unlocked while
     * the fragment is added; it lets showInterstitialAd skip the interstitial.
     */
    private boolean rewardUnlocked = false;
    /**
     * Uses the looper of the thread that constructs the fragment; its pending posts are removed in
     * onDetach, unlike those of the separate Handler instances created further down.
     */
    Handler handler = new Handler();
    /**
     * Stays null when ads are off or a reward is already unlocked at load time;
     * onRewardDialogReady treats null as "just close the offer dialog".
     */
    RewardedInterstitialAdHolder rewardedAd = null;

    @Override
    public void onAttachFragment(Fragment childFragment) {
    }

    /**
     * A null server means the host should pick a server automatically within the given tier.
     */
    public interface ServerSelectListener {
        void onSelect(ServerEntry server, boolean vip);
    }

    @Override
    public void onServerSelected(ServerEntry server, long latency) {
        // The gate applies only when all three hold: ads are active, the server is VIP and no
        // reward has been unlocked yet.
        if (!MiscUtil.isNoAD(getActivity()) && server.vip && !AppManager.getInstance().isRewardUnlocked()) {
            if (AppManager.getInstance().isRewardedVipEnabled()) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // Returns straight after showing the ad, so the server is selected only through
                // the first callback; the other two just show a toast.
                AppManager.getInstance()
                        .showServerRewardAd((TrackedActivity) getActivity(), false,
                                () -> connectAfterAdReward(server, latency),
                                () -> showErrorAfterVip(),
                                () -> showWarningAfterVip());
                return;
            }
            // On this path the callback only dismisses the dialog; the server picked here is not
            // passed to the listener.
            MiscUtil.checkVipServerThen(getActivity(), server.vip, () -> dismissAfterVipCheck());
            return;
        }

        selectServer(server, latency);
    }

    /**
     * Shared by direct picks and by the post-reward path, so a fresh selection and an ad-unlocked
     * one both get the network and duplicate checks.
     */
    private void selectServer(ServerEntry server, long latency) {
        if (!MiscUtil.isNetworkConnected(getContext())) {
            // When offline, the dialog's OK only closes it, and the return below keeps both this
            // fragment and the current selection unchanged.
            new MessageDialog.MessageDialogBuilder(getContext()).title(R.string.p8)
                    .content(R.string.he)
                    .positiveText(android.R.string.ok)
                    .callback(new MessageDialog.MessageDialogCallback() {
                        @Override
                        public void onPositive(MessageDialog dlg) {
                            super.onPositive(dlg);
                        }
                    })
                    .cancelable(false)
                    .show();
            return;
        }

        ConnectRequest req = VpnManager.getServerRepository().getSelection();
        // The current request's name is compared with the picked server's uniqueId. Picking the
        // server already selected asks for confirmation; OK goes to connectToServer and Cancel
        // does nothing.
        if (req != null && server.uniqueId.equals(req.name)) {
            MiscUtil.confirmDialog(getActivity(), R.string.oh, R.string.aa,
          /* OK (pos)   */ () -> connectToServer(server),
          /* Cancel(neg)*/ () -> ignoreCancel());
            return;
        }

        // Dismisses before notifying the host; the state-loss variant still works if the host has
        // already saved its state.
        dismissAllowingStateLoss();

        serverSelectListener.onSelect(server, server.vip);
    }

    @Override
    public void onAutoSelected(boolean vip) {
        // Same gate as onServerSelected, but keyed on the requested tier because no specific
        // server is involved.
        if (!MiscUtil.isNoAD(getActivity()) && vip && !AppManager.getInstance().isRewardUnlocked()) {
            if (AppManager.getInstance().isRewardedVipEnabled()) {
                AppManager.getInstance()
                        .showVipRewardAd((TrackedActivity) getActivity(), false,
                                () -> connectAfterAd(vip),
                                () -> showErrorAfterAd(),
                                () -> showWarningAfterAd());
                return;
            }
            MiscUtil.checkVipServerThen(getActivity(), vip, () -> dismissAfterAd());
            return;
        }
        selectAutoServer(vip);
    }

    /**
     * A current request with an empty name marks an automatic selection. Example: with an
     * automatic free selection active, choosing automatic with vip false asks for confirmation,
     * while vip true dismisses and reports (null, true) at once.
     */
    public void selectAutoServer(boolean vip) {
        ConnectRequest req = VpnManager.getServerRepository().getSelection();
        if (req != null && req.isNameEmpty() && vip == ConnectRequest.isRequestPremium(VpnManager.getServerRepository().getSelection())) {
            MiscUtil.confirmDialog(getActivity(), R.string.oh, R.string.aa,
          /* OK (pos)   */ () -> connectAutomatically(vip),
          /* Cancel(neg)*/ () -> ignoreCancelForAutoConnect());
            return;
        }
        dismissAllowingStateLoss();
        serverSelectListener.onSelect(null, vip);
    }

    /**
     * Runs from the OK of the "same server" confirmation and skips the repeated check.
     */
    private void connectToServer(ServerEntry server) {
        dismissAllowingStateLoss();
        serverSelectListener.onSelect(server, server.vip);
    }

    /**
     * Runs from the OK of the automatic-selection confirmation.
     */
    private void connectAutomatically(boolean vip) {
        dismissAllowingStateLoss();
        serverSelectListener.onSelect(null, vip);
    }

    /**
     * Cancel handlers are no-ops, so cancelling leaves both this dialog and the selection as they
     * were.
     */
    private static void ignoreCancel() {

    }

    private static void ignoreCancelForAutoConnect() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the listener stays null.
        if (context instanceof ServerSelectListener) {
            this.serverSelectListener = (ServerSelectListener) context;
        }
        // Records an analytics event that includes this class's simple name; onDetach records a
        // matching one.
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), this.getClass().getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cg, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDetach() {
        // Clears the listener and stops the shared flag so that late callbacks neither report
        // picks nor keep list fragments measuring.
        super.onDetach();
        this.serverSelectListener = null;
        measuring.set(false);
        // Releases the rewarded ad so no callback from it arrives after detach.
        if (rewardedAd != null) {
            rewardedAd.reset();
            rewardedAd = null;
        }
        // Removes only the posts made through the field handler, such as the reward check;
        // runnables posted through new Handler instances rely on their own isAdded checks.
        handler.removeCallbacksAndMessages(null);
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, so focus is requested
        // again on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back-key events so that closing always goes through showInterstitialAd
                // instead of the default dialog dismissal.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showInterstitialAd();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Stretches the dialog window to full screen and removes its background, leaving only
            // the inflated layout visible.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Public entry for the back button in the layout; it takes the same path as the hardware back
     * key.
     */
    public void onBackClicked() {
        showInterstitialAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.tracker.trackScreen(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        // The pager must be set up first because the reload that follows the fetch reads the child
        // fragments it creates.
        setupViewPager();
        setupRefreshButton();
        setupAds();

        // Fetch servers then continue
        fetchServersThen(new Runnable() {
            @Override
            public void run() {
                scheduleRewardCheck();
            }
        });
    }

    private void setupViewPager() {
        activityName.setText(R.string.pg);
        ivRightRefresh.setVisibility(View.VISIBLE);
        ivRightRefresh.setImageResource(R.drawable.g_);

        pagerAdapter = new ServersPagerAdapter(getChildFragmentManager());
        normalFragment = FreeServerListFragment.newInstance();
        normalFragment.setListener(this);

        vipFragment = PaidServerListFragment.newInstance();
        vipFragment.setListener(this);

        // When rewarded VIP is enabled the VIP tab comes first; otherwise the free tab leads.
        if (AppManager.getInstance().isRewardedVipEnabled()) {
            pagerAdapter.addFragment(vipFragment, getVipTabTitle());

            pagerAdapter.addFragment(normalFragment, getString(R.string.e0));
        } else {
            pagerAdapter.addFragment(normalFragment, getString(R.string.e0));
            pagerAdapter.addFragment(vipFragment, getVipTabTitle());
        }
        serversViewPager.setAdapter(pagerAdapter);
        serversTablayout.setupWithViewPager(serversViewPager);
        // The embedded progress bar is hidden at once; loading feedback goes through the host
        // activity's progress dialog instead.
        progressBar.setVisibility(View.GONE);
    }

    private CharSequence getVipTabTitle() {
        // The icon appears only when ads are active and rewarded VIP is on; otherwise the plain
        // title string is returned.
        if (!MiscUtil.isNoAD(getActivity()) && AppManager.getInstance().isRewardedVipEnabled()) {
            // Leading spaces leave room for the icon span
            String title = "   " + getString(R.string.qm);
            Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.em);
            // Sets a fixed 36 by 36 pixel size, since an ImageSpan draws using the drawable's
            // bounds.
            icon.setBounds(0, 0, 36, 36);
            SpannableString spanString = new SpannableString(title);
            // The span replaces only the first of the three leading spaces, so the two remaining
            // spaces separate the icon from the text.
            spanString.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        } else {
            return getString(R.string.qm);
        }
    }

    private void setupRefreshButton() {
        ivRightRefresh.setOnClickListener(this::onRefreshClicked);
    }

    private void setupAds() {
        // With ads off, neither ad is loaded, and rewardedAd stays null.
        if (MiscUtil.isNoAD(getActivity())) {
            return;
        }

        // Passing null makes loadRewardedAd install its default listener.
        loadRewardedAd(null);

        // Preload interstitial ad
        preloadInterstitialAd();
    }

    private void preloadInterstitialAd() {
        InterstitialManager.getInstance().loadAd(getContext());
    }

    private void onRefreshClicked(View view) {
        // Stops any measurement in progress before reloading.
        measuring.set(false);

        // An empty repository triggers a real fetch. Otherwise the cached list is kept, progress
        // is shown for 1.5 seconds and then finishLoading reloads the lists.
        if (VpnManager.getServerRepository().getServerCount() == 0) {
            showLoadingDialog(
                    getString(R.string.q1),
                    getString(R.string.fi)
            );

            VpnManager.getInstance()
                    .fetchServers(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<VpnGetServersResp>() {

                        @Override
                        public void onError(Throwable e) {
                            // Results can arrive after the dialog has closed, so every callback
                            // here returns early when the fragment is no longer added.
                            if (!isAdded()) {
                                return;
                            }

                            hideLoadingDialog();

                            new MessageDialog.MessageDialogBuilder(getActivity())
                                    .title(R.string.q2)
                                    .content(R.string.fh)
                                    .positiveText(R.string.b0)
                                    .negativeText(R.string.b7)
                                    .positiveColor(R.color.w_)
                                    .negativeColor(R.color.go)
                                    .callback(new MessageDialog.MessageDialogCallback() {
                                        @Override
                                        public void onPositive(MessageDialog dialogFragment) {
                                            super.onPositive(dialogFragment);

                                            // Retry goes through fetchServersThen, which fetches
                                            // again only if the repository is still empty, then
                                            // reloads the lists after the short delay.
                                            fetchServersThen(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scheduleRetry();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onNegative(MessageDialog dialogFragment) {
                                            super.onNegative(dialogFragment);
                                        }

                                        private void scheduleRetry() {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    retryConnect();
                                                }
                                            }, RETRY_DELAY_MS);
                                        }

                                        private void retryConnect() {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            reloadServerLists();
                                        }
                                    })
                                    .cancelable(false)
                                    .show();
                        }

                        @Override
                        public void onNext(VpnGetServersResp resp) {
                            if (!isAdded()) {
                                return;
                            }

                            // A nonzero isChinaIP replaces the lists with a dialog whose only
                            // button closes this whole fragment.
                            if (resp.isChinaIP != 0) {
                                hideLoadingDialog();
                                new MessageDialog.MessageDialogBuilder(getActivity())
                                        .title(R.string.q2)
                                        .content(R.string.ey)
                                        .positiveText(R.string.k2)
                                        .callback(new MessageDialog.MessageDialogCallback() {
                                            @Override
                                            public void onPositive(MessageDialog dialogFragment) {
                                                dismissAllowingStateLoss();
                                            }
                                        })
                                        .cancelable(false)
                                        .show();
                            } else {
                                hideLoadingDialog();
                                reloadServerLists();
                            }
                        }
                    });
        } else {
            showProgress();

            // A separate Handler is used here, so onDetach does not cancel this post;
            // finishLoading checks isAdded instead.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoading();
                }
            }, 1500);
        }
    }

    /**
     * Does nothing when detached. With an empty repository it shows the loading dialog and hands
     * both this fragment and the runnable to ServersLoadCallback.
     */
    final void fetchServersThen(final Runnable runnable) {
        if (!isAdded()) {
            return;
        }

        if (VpnManager.getServerRepository().getServerCount() == 0) {
            showLoadingDialog(getString(R.string.q1),
                    getString(R.string.fi)
            );

            VpnManager.getInstance()
                    .fetchServers(getActivity())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServersLoadCallback(this, runnable));
        } else {
            // With servers already cached, the runnable still runs asynchronously after the short
            // delay, guarded by runIfAdded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runIfAdded(runnable);
                }
            }, RETRY_DELAY_MS);
        }
    }

    private void runIfAdded(Runnable runnable) {
        if (!isAdded()) {
            return;
        }
        runnable.run();
    }

    /**
     * Posts through the field handler so that onDetach can cancel a pending check.
     */
    private void scheduleRewardCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRewardIfNeeded();
            }
        }, RETRY_DELAY_MS);
    }

    private void showRewardIfNeeded() {
        if (!isAdded()) {
            return;
        }

        // The lists reload whether or not the offer is shown.
        reloadServerLists();

        // The offer appears only when rewarded VIP is on, no reward is unlocked and ads are
        // active.
        if (AppManager.getInstance().isRewardedVipEnabled()
                && !AppManager.getInstance().isRewardUnlocked()
                && !MiscUtil.isNoAD(getActivity())) {
            showRewardDialog();
        }
    }

    // Closes this dialog, after an interstitial unless ads are off or a reward was earned here
    private void showInterstitialAd() {
        // The check uses this instance's flag, not the global one, so a reward unlocked during an
        // earlier visit does not skip the interstitial.
        if (!MiscUtil.isNoAD(getContext()) && !rewardUnlocked) {
            InterstitialManager.getInstance()
                    .showAdThenRun(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            dismissFragment();
                        }
                    });
        } else {
            dismissFragment();
        }
    }

    /**
     * Called when the offer dialog is accepted. With no ad it only closes the offer, with a loaded
     * ad it shows the ad, and otherwise it waits for loading to finish.
     */
    private void onRewardDialogReady(final DialogFragment dialog) {
        if (!isAdded()) {
            return;
        }

        if (rewardedAd == null) {
            dialog.dismissAllowingStateLoss();
        } else if (rewardedAd.isLoaded()) {
            rewardedAd.show(getActivity());
            dialog.dismissAllowingStateLoss();
        } else {
            showLoadingDialog(getString(R.string.p3),
                    getString(R.string.h_)
            );
            dialog.dismissAllowingStateLoss();

            // fromFuture blocks on the ad's load signal, so the wait is subscribed on the io
            // scheduler and the result is delivered on the main thread.
            Observable.fromFuture(rewardedAd.getLoadedSignal())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<Boolean>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingDialog();
                            showErrorToast();
                        }

                        @Override
                        public void onNext(Boolean loaded) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoadingDialog();

                            // A false signal means loading finished without an ad, which the user
                            // sees as the error toast.
                            if(loaded) {
                                rewardedAd.show(getActivity());
                            } else {
                                showErrorToast();
                            }
                        }
                    });
        }
    }

    /**
     * Decline handler for the offer dialog; it only closes the dialog.
     */
    private static void dismissDialog(final DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }

    private void showErrorToast() {
        ToastMaker.make(getActivity(), R.string.h2, Toast.LENGTH_LONG, true).show();
    }

    private void showWarningToast() {
        ToastMaker.make(getActivity(), R.string.h1, Toast.LENGTH_LONG, true).show();
    }

    /**
     * The cast requires the host to be MainActivity, as do showProgress and hideLoadingDialog.
     */
    private void showLoadingDialog(String title, String subtitle) {
        ((MainActivity) getActivity()).showProgressWithMessage(title, subtitle);
    }

    private void showProgress() {
        ((MainActivity) getActivity()).showProgress();
    }

    private void showRewardDialog() {
        // The first callback routes acceptance to onRewardDialogReady and the second only closes
        // the offer. The dialog is shown through getFragmentManager rather than this fragment's
        // child manager.
        AutoAdvanceDialog.newInstance(
                listFragment -> onRewardDialogReady(listFragment),
                listFragment -> dismissDialog(listFragment)
        ).showDialogFragment(getFragmentManager(), StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Ends the timed progress from a refresh with cached servers; the reload happens before the
     * progress is hidden.
     */
    private void finishLoading() {
        if (!isAdded()) {
            return;
        }

        reloadServerLists();
        hideLoadingDialog();
    }

    private void reloadServerLists() {
        // Turns off the flag that the list fragments currently hold, then creates a new active
        // flag for the upcoming load.
        this.measuring.set(false);
        this.measuring = new AtomicBoolean(true);

        // runOnUiThread runs the load right away when already on the main thread and posts it
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadServerLists();
            }
        });
    }

    /**
     * Both fragments receive the same flag instance, so the next reload stops them together.
     */
    private void loadServerLists() {
        normalFragment.observeLoad(measuring);
        vipFragment.observeLoad(measuring);
    }

    final void hideLoadingDialog() {
        ((MainActivity) getActivity()).dismissProgress();
    }

    private void loadRewardedAd(RewardedInterstitialListener callback) {
        // The ad is created only when ads are active and no reward is unlocked; otherwise
        // rewardedAd keeps its previous value.
        if (!MiscUtil.isNoAD(getActivity()) && !AppManager.getInstance().isRewardUnlocked()) {
            // The start time lets each logged outcome include the milliseconds elapsed since the
            // ad was requested.
            final long startTime = SystemClock.elapsedRealtime();

            // Prepare rewarded ad
            rewardedAd = RewardedInterstitialAdFactory.getInstance()
                    .createAd(StringCipher.decrypt(new byte[]{}, new byte[]{}));

            // A caller-supplied listener fully replaces the default one, including the reward
            // unlock and the closing toasts.
            rewardedAd.setCallback(callback != null ? callback : new RewardedInterstitialListener() {
                @Override
                public void onShowFailed(Object error) {
                }

                @Override
                public void onLoadFailed(Object error) {
                    MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Earning the reward unlocks it globally; onAdClosed then reads that global
                    // state to pick its branch.
                    AppManager.getInstance().unlockReward();
                }

                @Override
                public void onAdClosed() {
                    // The close branches are checked in order: detached only logs; unlocked sets
                    // the local flag and shows the success toast; otherwise the warning toast
                    // appears.
                    if (!ServersFragment.this.isAdded()) {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                    } else if (AppManager.getInstance().isRewardUnlocked()) {
                        rewardUnlocked = true;

                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        ToastMaker.make(getActivity(), R.string.h3, Toast.LENGTH_LONG, true).show();
                    } else {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        showWarningToast();
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });

            rewardedAd.init(getActivity(), null);
        }
    }

    private void dismissFragment() {
        dismissAllowingStateLoss();
    }

    private void dismissAfterVipCheck() {
        dismissAllowingStateLoss();
    }

    /**
     * Unlocks the reward before selecting, so later VIP picks skip the gate; it calls selectServer
     * directly and never re-enters onServerSelected.
     */
    private void connectAfterAdReward(ServerEntry server, long latency) {
        if (!isAdded()) {
            return;
        }

        AppManager.getInstance().unlockReward();

        selectServer(server, latency);
    }

    private void showErrorAfterVip() {
        showErrorToast();
    }

    private void showWarningAfterVip() {
        showWarningToast();
    }

    /**
     * Automatic counterpart of connectAfterAdReward: it unlocks, then goes through
     * selectAutoServer's confirmation check.
     */
    private void connectAfterAd(boolean vip) {
        if (!isAdded()) {
            return;
        }

        AppManager.getInstance().unlockReward();

        selectAutoServer(vip);
    }

    private void showErrorAfterAd() {
        showErrorToast();
    }

    private void showWarningAfterAd() {
        showWarningToast();
    }

    /**
     * Callback of the VIP check for automatic picks; like dismissAfterVipCheck, it closes without
     * reporting a selection.
     */
    private void dismissAfterAd() {
        dismissAllowingStateLoss();
    }
}
