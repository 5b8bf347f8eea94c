/*
 * Runs a start-up screen with a progress bar while it fetches the server list. loadServers starts
 * a timed, randomly advancing progress loop on a Handler and asynchronously requests servers with
 * a 15 second timeout. A successful reply or any error sets serverReady, while a nonzero isChinaIP
 * shows a retry snackbar instead. The loop finishes only once serverReady is true. It then posts
 * SplashFinishEvent on the default EventBus, and the finished flag makes sure that is sent only
 * once. The back key is consumed while this screen is resumed.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.fenralin.fast.R;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.ui2.TrackedFragment;
import app.vpn.VpnManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import common.StringCipher;
import events.SplashFinishEvent;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SplashWithoutAdFragment extends TrackedFragment {

    public static final String ARG_INDEX = StringCipher.decrypt(new byte[]{}, new byte[]{});

    @BindView(R.id.qe)
    LinearLayout parent;
    @BindView(R.id.qp)
    ProgressBar pbStartup;
    @BindView(R.id.y_)
    TextView tvLoading;

    /**
     * finished stops both the tick loop and repeated navigation. serverReady is the only gate that
     * lets the splash end.
     */
    private boolean finished = false, serverReady = false;

    int tickDelay = 20;
    /**
     * 7000 / 20 = 350 ticks, which is 7 seconds at one tick every 20ms.
     */
    int remainingTicks = 7000 / tickDelay;

    float progress = 0;

    public static SplashWithoutAdFragment newInstance(int index) {
        SplashWithoutAdFragment fragment = new SplashWithoutAdFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    private void startProgress(int duration) {
        finished = false;
        // If MiscUtil.isNoAD is true and servers are already ready, the animation is skipped.
        if (MiscUtil.isNoAD(getContext()) && serverReady) {
            navigateToMain();
            return;
        }

        // The max is taken from remainingTicks before it is recomputed below. On the first call
        // with 7, both are 350.
        pbStartup.setMax(remainingTicks);
        progress = 0;
        pbStartup.setProgress((int) progress);
        remainingTicks = duration * 1000 / this.tickDelay;
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            private void finishStartup() {
                navigateToMain();
            }

            @Override
            public void run() {
                if (!isFragmentActive()) {
                    return;
                }
                // Both flags are checked on every tick, so the loop ends after navigation or when
                // the fragment goes away.
                if (handler == null || finished) return;
                remainingTicks--;

                // Each tick adds a random 0.5 to 1.5, about 1 on average. So reaching a max of 350
                // takes about 350 ticks, close to the tick budget.
                progress += new Random().nextFloat() + 0.5;
                if (progress >= pbStartup.getMax()) {
                    progress = pbStartup.getMax();
                }
                // Hitting the end is not enough. Until serverReady, the bar stays clamped at max
                // and the loop keeps re-posting every 20ms.
                if ((remainingTicks <= 0 || progress >= pbStartup.getMax()) && serverReady) {
                    pbStartup.setProgress(pbStartup.getMax());
                    // The full bar stays visible for 200ms before navigating.
                    handler.postDelayed(() -> this.finishStartup(), 200);
                    return;
                }
                pbStartup.setProgress((int) progress);
                handler.postDelayed(this, tickDelay);
            }
        }, tickDelay);
    }

    private void navigateToMain() {
        if (finished || !serverReady) {
            return;
        }

        // This is set before the event is posted, so overlapping calls cannot post twice.
        finished = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(new SplashFinishEvent());
        logScreenStop();
    }

    private void showErrorSnackbar() {
        Snackbar snackbar = Snackbar.make(parent, getString(R.string.ey), Snackbar.LENGTH_INDEFINITE);
        // The retry runs loadServers again, which restarts the progress and repeats the fetch.
        snackbar.setAction(R.string.qa, v -> loadServers());
        snackbar.show();
    }

    private boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    private void loadServers() {
        tvLoading.setText(R.string.n2);

        final long startTime = System.currentTimeMillis();

        // CoreManager is reset before each server fetch.
        CoreManager.getInstance(getContext()).reset();

        startProgress(7);

        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        // The fetch runs on the io scheduler, and results come back on the main thread. After 15
        // seconds with no response, the stream is replaced by an error, which goes to onError.
        VpnManager.getInstance().fetchServers(getContext()).toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .timeout(15L, TimeUnit.SECONDS, io.reactivex.Observable.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<VpnGetServersResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(VpnGetServersResp vpnGetServersResp) {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);
                        if (!isFragmentActive()) {
                            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);
                            return;
                        }
                        // A nonzero isChinaIP leaves serverReady false, so the progress loop never
                        // finishes until a retry succeeds.
                        if (vpnGetServersResp.isChinaIP != 0) {
                            showErrorSnackbar();
                            return;
                        }
                        serverReady = true;
                        tvLoading.setText(R.string.n4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);
                        e.printStackTrace();
                        if (!isFragmentActive()) {
                            MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);
                            return;
                        }
                        // An error or timeout also marks servers as ready, so the splash moves on
                        // even when the fetch fails.
                        serverReady = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ch, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both down and up events for the back key are swallowed, so back does nothing
                // while this screen has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logScreenStart();
        // Screen tracking starts before the fetch, and navigateToMain stops it.
        loadServers();
    }
}
