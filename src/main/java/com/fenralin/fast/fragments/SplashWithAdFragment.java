/*
 * Shows a startup progress bar while the server list is fetched and an interstitial ad may
 * preload, then posts a SplashFinishEvent to leave the splash. loadServers starts both the tick
 * loop in startProgressAnimation and the background fetch. The fetch callbacks set
 * serverResponded, which the loop reads on the main thread to decide whether to wait for, show or
 * skip the ad. The handler field is shared by the loop, finishLoading and the retry snackbar,
 * which clears it before starting over.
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
import com.fenralin.fast.activity.ConnectAdManager;
import com.fenralin.fast.activity.MainActivity;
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

public class SplashWithAdFragment extends TrackedFragment {
  /**
   * Key under which newInstance stores the index argument; this class never reads it back.
   */
  public static final String ARG_INDEX = StringCipher.decrypt(new byte[]{}, new byte[]{});

  @BindView(R.id.qe)
  LinearLayout parent;

  @BindView(R.id.qp)
  ProgressBar pbStartup;

  @BindView(R.id.y_)
  TextView tvLoading;

  /**
   * Becomes true when the fetch errors or succeeds with isChinaIP equal to 0; the tick loop treats
   * it as the signal to stop waiting for servers.
   */
  private boolean serverResponded = false;

  Handler handler = new Handler();
  /**
   * tickInterval is the delay in milliseconds between ticks; tickCount counts ticks and is
   * compared against time thresholds in the loop.
   */
  int tickInterval = 20, tickCount = 0;
  /**
   * Kept as a float so the fractional per-tick increments accumulate before being truncated for
   * the bar.
   */
  float progressValue = 0f;

  public static SplashWithAdFragment newInstance(int index) {

    SplashWithAdFragment f = new SplashWithAdFragment();
    Bundle b = new Bundle();
    b.putInt(ARG_INDEX, index);
    f.setArguments(b);

    return f;
  }

  /**
   * Fills the bar first, then waits 200 ms on the shared handler before posting the finish event.
   */
  private void finishLoading() {
    pbStartup.setProgress(pbStartup.getMax());
    handler.postDelayed(this::goToMain, 200);
  }

  /**
   * True only while the fragment is added to an activity that is not finishing; the delayed and
   * asynchronous callbacks check it because they can fire after that stops being true.
   */
  private boolean isActivityActive() {
    return !(Objects.isNull(getActivity()) || getActivity().isFinishing() || !isAdded());
  }

  private void goToMain() {
    EventBus.getDefault().post(new SplashFinishEvent());
    logScreenStop();
  }

  /**
   * With a 20 ms interval, the 7000 ms budget gives maxTicks = 350, which is also the bar maximum.
   * Each tick adds 0.5 to 1.5, about 1 on average, so the bar nears full roughly when the tick
   * budget runs out.
   */
  private void startProgressAnimation() {
    // When ads are off and servers have already answered, the animation is skipped entirely.
    if (MiscUtil.isNoAD(getContext()) && serverResponded) {
      finishLoading();
      return;
    }
    int total = 7000;
    final int maxTicks = total / tickInterval;
    pbStartup.setMax(maxTicks);
    progressValue = 0f;
    pbStartup.setProgress((int) progressValue);
    // The cast assumes the host is a MainActivity; the ad manager captured here is used by every
    // tick.
    MainActivity mainActivity = (MainActivity) getActivity();
    ConnectAdManager adManager = mainActivity.getConnectAdManager();
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        // Ends the loop without rescheduling once the fragment is no longer active.
        if (!(isActivityActive() && handler != null)) {
          return;
        }
        tickCount++;
        // Random.nextFloat returns a value in [0, 1), so each increment lies in [0.5, 1.5).
        progressValue += 0.5 + new Random().nextFloat();
        if (progressValue >= pbStartup.getMax()) {
          progressValue = pbStartup.getMax();
        }
        // The ad decision waits until servers have answered or more than 3000 ms have passed, that
        // is, after tick 150.
        if ((serverResponded || (tickCount * tickInterval > 3000))) {
          // Leaves without an ad if the preload failed or all 350 ticks have elapsed.
          if (adManager.isPreloadFailed() || (tickCount >= maxTicks)) {
            finishLoading();
          } else {
            if (adManager.isPreloadLoaded()) {
              pbStartup.setProgress(pbStartup.getMax());
              // A loaded ad takes over: the loop is not rescheduled, and finishLoading runs from
              // the ad's completion callback.
              adManager.showPreloadedAd(mainActivity, () -> finishAfterAd());
            } else {
              pbStartup.setProgress((int) progressValue);
              // The ad is neither loaded nor failed yet, so polling continues until one of them
              // changes or the tick budget ends.
              handler.postDelayed(this, tickInterval);
            }
          }
          return;
        }
        // This point is reached only before the server response or the 3000 ms gate; progress
        // keeps advancing.
        pbStartup.setProgress((int) progressValue);
        handler.postDelayed(this, tickInterval);
      }

      private void finishAfterAd() {
        finishLoading();
      }
    }, tickInterval);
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
        // The cast assumes a MainActivity host; when it is not connecting, returning false leaves
        // the key to default handling.
        if (!((MainActivity)getActivity()).isConnecting()) {
          return false;
        }
        // Consume the back key so it does not propagate
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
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
    // Start time for the elapsed-time values logged by both fetch callbacks.
    long startFetchServer = System.currentTimeMillis();
    CoreManager.getInstance(getContext()).prepare();
    startProgressAnimation();
    MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    // The fetch runs on an io thread, and a result that takes more than 15 seconds is replaced by
    // an error. Callbacks are delivered on the main thread, so they can touch views and
    // serverResponded safely alongside the loop.
    VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io())
            .timeout(15, TimeUnit.SECONDS, Maybe.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<VpnGetServersResp>() {
              @Override
              public void onError(Throwable t) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                t.printStackTrace();
                if (!isActivityActive()) {
                  MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                  return;
                }
                // An error also counts as a response, so the loop can reach the ad decision
                // without waiting for the 3000 ms gate.
                serverResponded = true;

              }

              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onSuccess(VpnGetServersResp vpnGetServersResp) {
                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                if (!isActivityActive()) {
                  MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startFetchServer);
                  return;
                }
                // A nonzero isChinaIP shows the retry snackbar and leaves serverResponded false;
                // the loop keeps running and passes the ad gate only after 3000 ms.
                if (vpnGetServersResp.isChinaIP != 0) {
                  showRetrySnackbar();
                } else {
                  serverResponded = true;
                  tvLoading.setText(R.string.n4);
                }
              }

              @Override
              public void onComplete() {

              }
            });
  }

  // Shows an indefinite snackbar whose action reloads the servers
  private void showRetrySnackbar() {
    Snackbar snackBar = Snackbar.make(parent, getString(R.string.ey), Snackbar.LENGTH_INDEFINITE);
    snackBar.setAction(R.string.qa, new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Drops the pending tick, and any pending goToMain, before loadServers starts a new loop,
        // so two loops never run on the same handler.
        handler.removeCallbacksAndMessages(null);
        loadServers();
      }
    });
    snackBar.show();
  }

}
