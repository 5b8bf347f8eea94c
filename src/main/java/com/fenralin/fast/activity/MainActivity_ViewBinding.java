/*
 * Wires MainActivity's main screen to its layout. The constructor assigns twenty-seven view fields
 * by id, covering traffic figures, connection state, server, warning row, ads, the connect timer
 * and a progress view. It also attaches debounced click handlers to two more views whose only role
 * is to call gotoLocation and clickExit. unbind reverses both steps and may run only once per
 * binding.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.fenralin.fast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared marker.
   */
  private MainActivity target;

  /**
   * The location and exit views are not stored on the activity, so these fields are the only way
   * unbind can reach them to detach their listeners.
   */
  private View viewLocation;

  private View viewExit;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    View view;
    // Every lookup here is required: a missing id or a view of a different class throws at once,
    // naming the quoted field. Layout changes must therefore keep all these ids and types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    target.tvUploadUnit = Utils.findRequiredViewAsType(source, R.id.tv_upload_unit, "field 'tvUploadUnit'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvDownloadUnit = Utils.findRequiredViewAsType(source, R.id.tv_download_unit, "field 'tvDownloadUnit'", TextView.class);
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.ivConnectionLog = Utils.findRequiredViewAsType(source, R.id.iv_connection_log, "field 'ivConnectionLog'", ImageView.class);
    // Ids and field names differ in form here and below (vpn_country_image to ivCountryImage,
    // iv_faq to ivConnectTimeQuestion, pb_vpn1 to mProgress), so search by id when renaming in the
    // layout.
    target.ivCountryImage = Utils.findRequiredViewAsType(source, R.id.vpn_country_image, "field 'ivCountryImage'", ImageView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.vpn_server_name, "field 'tvServerName'", TextView.class);
    target.rlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
    target.tvWarningMessage = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'tvWarningMessage'", TextView.class);
    target.tvWarningAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvWarningAction'", TextView.class);
    target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'ivVipFlag'", ImageView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.bannerAdHolder = Utils.findRequiredViewAsType(source, R.id.ll_adholder, "field 'bannerAdHolder'", LinearLayout.class);
    // Library view types such as LottieAnimationView, ConstraintLayout and CircularProgressView
    // are checked by class the same way as platform widgets.
    target.lottieAdLoading = Utils.findRequiredViewAsType(source, R.id.lottie_ad_loading, "field 'lottieAdLoading'", LottieAnimationView.class);
    target.flSplash = Utils.findRequiredViewAsType(source, R.id.fl_splash_fragment, "field 'flSplash'", FrameLayout.class);
    target.mIVSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIVSwitch'", ImageView.class);
    target.llConnectTime = Utils.findRequiredViewAsType(source, R.id.ll_connect_time, "field 'llConnectTime'", LinearLayout.class);
    // The connect timer's hour, minute and second parts are three separate TextViews, so each must
    // be set on its own.
    target.tvConnectTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_connect_time_hour, "field 'tvConnectTimeHour'", TextView.class);
    target.tvConnectTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_connect_time_min, "field 'tvConnectTimeMin'", TextView.class);
    target.tvConnectTimeSec = Utils.findRequiredViewAsType(source, R.id.tv_connect_time_sec, "field 'tvConnectTimeSec'", TextView.class);
    target.ivConnectTimeQuestion = Utils.findRequiredViewAsType(source, R.id.iv_faq, "field 'ivConnectTimeQuestion'", ImageView.class);
    target.tvAdd120 = Utils.findRequiredViewAsType(source, R.id.tv_add_120, "field 'tvAdd120'", TextView.class);
    target.clReward = Utils.findRequiredViewAsType(source, R.id.cl_reward, "field 'clReward'", ConstraintLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_vpn1, "field 'mProgress'", CircularProgressView.class);
    // The message names only a method, not a field. This view is bound solely for its click and is
    // never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'gotoLocation'");
    viewLocation = view;
    // The listener captures the final target parameter, so it keeps calling the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'clickExit'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExit();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call. The check works only because target is cleared here before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUpload = null;
    target.tvUploadUnit = null;
    target.tvDownload = null;
    target.tvDownloadUnit = null;
    target.tvConnectState = null;
    target.tvSpeed = null;
    target.ivConnectionLog = null;
    target.ivCountryImage = null;
    target.tvServerName = null;
    target.rlWarning = null;
    target.tvWarningMessage = null;
    target.tvWarningAction = null;
    target.ivVipFlag = null;
    target.flAdContainer = null;
    target.bannerAdHolder = null;
    target.lottieAdLoading = null;
    target.flSplash = null;
    target.mIVSwitch = null;
    target.llConnectTime = null;
    target.tvConnectTimeHour = null;
    target.tvConnectTimeMin = null;
    target.tvConnectTimeSec = null;
    target.ivConnectTimeQuestion = null;
    target.tvAdd120 = null;
    target.clReward = null;
    target.mProgress = null;
    // Listeners are removed after the fields are nulled. viewLocation and viewExit are still
    // non-null at this point because only unbind clears them.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
