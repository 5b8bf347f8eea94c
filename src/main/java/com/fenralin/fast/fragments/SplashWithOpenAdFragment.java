/*
 * Shows a startup progress bar while waiting for an app-open ad, then posts a SplashFinishEvent to
 * leave the splash. loadServers prepares the core, starts a 7-second tick loop and fetches servers
 * in the background. Unlike the interstitial splash, the fetch result is only logged and never
 * steers the loop. The loop shows the ad as soon as AppOpenManager reports one available.
 * Otherwise it finishes when the tick budget or the bar runs out, or when loading failed.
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

import com.fenralin.fast.AppOpenManager;
import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;
import com.fenralin.fast.core.CoreManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.ui2.TrackedFragment;
import app.vpn.VpnManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import common.StringCipher;

import events.SplashFinishEvent;

public class SplashWithOpenAdFragment extends TrackedFragment {
  public static final String ARG_INDEX = StringCipher.decrypt(new byte[]{}, new byte[]{});

  @BindView(R.id.qe)
  LinearLayout parent;

  @BindView(R.id.qp)
  ProgressBar pbStartup;

  @BindView(R.id.y_)
  TextView tvLoading;

  /**
   * remainingTicks starts at 7000 / 20 = 350 and serves as the bar maximum before startProgress
   * recomputes it.
   */
  int tickInterval = 20, remainingTicks = 7000 / 20;
  float progressValue = 0f;

  public static SplashWithOpenAdFragment newInstance(int index) {

    SplashWithOpenAdFragment f = new SplashWithOpenAdFragment();

    Bundle b = new Bundle();
    b.putInt(ARG_INDEX, index);
    f.setArguments(b);

    return f;
  }

  /**
   * setMax reads remainingTicks before it is recomputed from durationSeconds. With the 7 seconds
   * passed by loadServers, both come to 350, so the bar maximum and tick budget match.
   */
  private void startProgress(int durationSeconds) {
    // With ads off, it leaves at once without showing any progress.
    if (MiscUtil.isNoAD(getContext())) {
      goToMain();
      return;
    }
    pbStartup.setMax(remainingTicks);
    progressValue = 0f;
    pbStartup.setProgress((int) progressValue);

    remainingTicks = durationSeconds * 1000 / tickInterval;
    // Local to this call and captured by the runnable, so no other method can cancel the pending
    // ticks.
    Handler handler = new Handler();
    // A null manager counts as no ad and a failed load, which ends the loop on its first tick.
    AppOpenManager appOpenManager = MainApplication.getAppOpenManager();

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!isActivityActive() || Objects.isNull(handler))return;
        boolean adAvailable = appOpenManager == null ? false : appOpenManager.isAdAvailable();
        boolean adFailed = appOpenManager == null ? true : appOpenManager.isLoadFailed();
        if (adAvailable) {
          // The ad takes over: the loop stops, and goToMain runs from the ad's completion
          // callback.
          appOpenManager.showAdThen(getActivity(), () -> goToMainAfterAd());
          return;
        }
        remainingTicks--;
        // Adds 0.5 to 1.5 per tick, about 1 on average, so the bar and the 350-tick budget run out
        // at roughly the same time.
        progressValue += 0.5 + new Random().nextFloat();
        if (progressValue >= pbStartup.getMax()) {
          progressValue = pbStartup.getMax();
        }
        // Any one of the three conditions ends the wait without an ad; otherwise the loop polls
        // again after 20 ms.
        if ((remainingTicks <= 0) || (progressValue >= pbStartup.getMax()) || adFailed) {
          pbStartup.setProgress(pbStartup.getMax());
          // Pauses 200 ms on the full bar before posting the finish event.
          handler.postDelayed(() -> goToMainDelayed(), 200);
        } else {
          pbStartup.setProgress((int) progressValue);
          handler.postDelayed(this, tickInterval);
        }
      }

      private void goToMainAfterAd() {
        goToMain();
      }
      private void goToMainDelayed() {
        goToMain();
      }
    }, tickInterval);

  }

  private void goToMain() {
    EventBus.getDefault().post(new SplashFinishEvent());
    logScreenStop();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.ch, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Set focus to the fragment's view
    getView().setFocusableInTouchMode(true);
    // The view must be focusable and focused to receive the key events handled below.
    getView().requestFocus();

    // Intercept key events on the fragment's view
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Always consume the back key so it does not propagate
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
  }

  private boolean isActivityActive() {
    return !(Objects.isNull(getActivity()) || getActivity().isFinishing() || !isAdded());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with logScreenStop in goToMain.
    logScreenStart();
    loadServers();
  }

  private void loadServers() {
    tvLoading.setText(R.string.n2);
    long startFetchServer = System.currentTimeMillis();
    CoreManager.getInstance(getContext()).prepare();
    // Passes 7 seconds, which gives 350 ticks at 20 ms each.
    startProgress(7);
    MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    // The fetch runs on an io thread with a 15-second timeout that turns into an error, and its
    // callbacks arrive on the main thread. Both callbacks only log elapsed time and never change
    // the loop's course.
    VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io())
            .timeout(15, TimeUnit.SECONDS, Maybe.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<VpnGetServersResp>() {
              @Override
              public void onError(Throwable t) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                t.printStackTrace();
                if (!isActivityActive()) {
                  MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                }
              }

              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onSuccess(VpnGetServersResp vpnGetServersResp) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                if (!isActivityActive()) {
                  MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                }
              }

              @Override
              public void onComplete() {

              }
            });
  }
}
