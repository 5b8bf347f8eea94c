/*
 * Shows a startup screen that fetches the VPN server list in the background. While it waits, a
 * progress bar advances on a timer, and ad events arrive over EventBus. onViewCreated calls
 * fetchServers, which preloads ads, starts the ticking progress loop and subscribes to the server
 * request. A usable answer, a failure or a timeout sets serverResponded. The ticker, the ad
 * handlers and the retry path share the boolean flags and meet in proceedIfReady. It posts
 * SplashFinishEvent and removes the fragment once the servers have answered.
 */
package com.fenralin.fast.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.StringCipher;

import com.google.android.material.snackbar.Snackbar;
import com.fenralin.fast.R;
import com.fenralin.fast.core.AdManager;
import app.vpn.VpnManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import events.AdDisplayedEvent;
import events.AdErrorEvent;
import events.AdLoadedEvent;
import events.SplashFinishEvent;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

public class SplashFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the position argument; its text is whatever
     * StringCipher.decode returns.
     */
    public final static String POSITION_KEY = StringCipher.decode(new byte[]{},
            new byte[]{});

    @BindView(R.id.r0)
    LinearLayout parent;
    @BindView(R.id.y0)
    TextView tvLoading;
    @BindView(R.id.r_)
    ProgressBar pbStartup;

    /**
     * Set once the finish event has been posted, so proceedIfReady acts at most once until
     * startProgress clears it again.
     */
    private boolean proceeded = false;
    /**
     * True after the server request has delivered a usable list or has failed. A response flagged
     * by isChinaIP leaves it false, so that path never finishes unless a retry succeeds.
     */
    private boolean serverResponded = false;
    /**
     * The ad event handlers set adFailed and adLoaded, and resetAdFlags clears them. Once the
     * servers have answered, either one lets the ticker stop early.
     */
    private boolean adFailed = false;
    private boolean adLoaded = false;

    // Animation related
    int tickMillis = 20;
    /**
     * 7000 / 20 gives 350 ticks, so a full bar takes about seven seconds at one tick per 20 ms.
     */
    int remainingTicks = 7000 / tickMillis;
    float progress = 0;

    /**
     * Only the server flag is checked here; ad state matters only to the ticker before it calls
     * in.
     */
    private void proceedIfReady() {
        if (!proceeded && serverResponded) {
            proceeded = true;
            EventBus.getDefault().post(new SplashFinishEvent());
            removeSelf();
        }
    }


    public static SplashFragment newInstance(int position) {
        SplashFragment splashFragment = new SplashFragment();

        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        splashFragment.setArguments(args);

        return splashFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cb, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so ad events are only received while
        // the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Intercept back button and disable it
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key so the splash cannot be dismissed;
                    // every other key falls through.
                    return true;
                }
                return false;
            }
        });
    }

    private void showRetrySnackbar() {
        // The bar stays until the user taps the action, which reruns fetchServers and with it the
        // ad preload and the progress loop.
        Snackbar loadingFailedSnackbar = Snackbar.make(parent, getString(R.string.fn), Snackbar.LENGTH_INDEFINITE);
        loadingFailedSnackbar.setAction(R.string.pz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchServers();
            }
        });
        loadingFailedSnackbar.show();
    }

    private boolean isActivityAlive() {
        // Guards the delayed and asynchronous callbacks that touch views after the fragment may
        // have left its activity.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void proceedAfterAd() {
        proceedIfReady();
    }

    private void startProgress(int totalStepWithoutAd) {
        // Cleared so that a retry can finish again.
        proceeded = false;

        // With ads disabled and the servers already known there is nothing to wait for, so it
        // finishes without animating.
        if (MiscUtil.isNoAD(getContext()) && serverResponded) {
            proceedIfReady();
            return;
        }

        pbStartup.setMax(remainingTicks);
        progress = 0;
        pbStartup.setProgress((int) progress);
        remainingTicks = 7000 / tickMillis;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            private void proceed() {
                proceedIfReady(); // Check should proceed or not
            }

            @Override
            public void run() {
                if (!isActivityAlive() || handler == null) return;

                // Recalculate remaining ticks
                if (!proceeded) {
                    remainingTicks--;
                    // Adds a random step in [0.5, 1.5), about one per tick on average; the next
                    // lines cap it at the bar's max.
                    progress += new Random().nextFloat() + 0.5;
                    if (progress >= pbStartup.getMax()) {
                        progress = pbStartup.getMax();
                    }

                    // && binds tighter than ||, so the loop keeps ticking while the servers have
                    // not responded. Once they have, it goes on only while ticks remain, the bar
                    // is below max, and no ad has loaded or failed.
                    if (remainingTicks > 0 && progress < pbStartup.getMax() && !adFailed
                            && !adLoaded || !serverResponded) {
                        pbStartup.setProgress((int) progress);
                        handler.postDelayed(this, tickMillis);
                    } else {
                        pbStartup.setProgress(pbStartup.getMax());
                        // The 200 ms delay lets the full bar show before proceedIfReady runs.
                        handler.postDelayed(() -> proceed(), 200);
                    }
                }
            }
        }, tickMillis);
    }

    private void fetchServers() {
        tvLoading.setText(R.string.mx);

        // Start time for the elapsed milliseconds logged with each result event.
        long startTime =  System.currentTimeMillis();

        AdManager.getInstance(getContext()).preloadAds();
        startProgress(7);
        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}));


        // Runs on the io scheduler and is replaced by an error after 15 seconds. Results are
        // delivered on the main thread so the callbacks can touch views.
        VpnManager.getInstance().fetchServers(getContext()).toObservable()
                .subscribeOn(Schedulers.io())
                .timeout(15L, TimeUnit.SECONDS, Observable.error(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VpnGetServersResp>() {
                    @Override
                    public void onNext(VpnGetServersResp vpnResp) {

                        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}),
                                StringCipher.decode(new byte[]{}, new byte[]{}),
                                System.currentTimeMillis() - startTime);

                        if (!isActivityAlive()) {

                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{})
                                    , StringCipher.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);


                            return;
                        }

                        // If the user appears to be in China, offer a retry instead of continuing.
                        if (vpnResp.isChinaIP != 0) {
                            showRetrySnackbar();
                        } else {
                            // This branch and onError are the only places that let the ticker stop
                            // and the screen finish.
                            serverResponded = true;
                            tvLoading.setText(R.string.mz);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}),
                                StringCipher.decode(new byte[]{}, new byte[]{})
                               ,
                                System.currentTimeMillis() - startTime);

                        e.printStackTrace();

                        if (!isActivityAlive()) {
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{})
                                    , StringCipher.decode(new byte[]{}, new byte[]{})
                                    , System.currentTimeMillis() - startTime);
                            return;
                        }
                        // A failure or timeout still counts as a response, so the screen moves on
                        // instead of waiting without end.
                        serverResponded = true;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void resetAdFlags() {
        adFailed = false;
        adLoaded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDisplayedEvent(AdDisplayedEvent evt) {
        // Waits 100 ms after the ad is shown, then finishes only if the servers have already
        // responded.
        new Handler().postDelayed(() -> proceedAfterAd(), 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdErrorEvent(AdErrorEvent evt) {
        adFailed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadedEvent(AdLoadedEvent evt) {
        adLoaded = true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flags are cleared before fetchServers starts the ticker, which reads them on every
        // tick.
        resetAdFlags();
        setupViews();
        fetchServers();
    }
}
