/*
 * Screen shown when a connection attempt fails; it is opened for result and reports the user's
 * choice back to the caller. Retry returns result code 100; the subtitle and the action button
 * both return 101; tapping the title opens another screen by intent and leaves this one open. A
 * boolean extra chosen by the caller decides whether the footer text is visible.
 */
package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.ConnectFailedBinding;
import app.ui2.TrackedActivity;

import com.fenralin.fast.R;

import p8.AnalyticsTracker;

import common.StringCipher;

public class ConnectFailedActivity extends TrackedActivity {
  ConnectFailedBinding binding;
  // Set only by ConnectFailedActivity_ViewBinding (the screen itself uses binding).
  TextView tvTip1;
  TextView tvTip2;
  Button btnSwitchServer;
  ImageView ivBack;

  /**
   * Code 101 tells the caller to switch servers rather than retry.
   */
  private void onSwitchServerClicked(View view) {
    setResult(101);
    finish();
  }

  /**
   * The caller receives the outcome in onActivityResult with request code 10000.
   */
  public static void launch(Activity activity, boolean showFooter) {
    Intent intent = new Intent(activity, ConnectFailedActivity.class);
    intent.putExtra(StringCipher.decode(new byte[]{}, new byte[]{}), showFooter);
    activity.startActivityForResult(intent, 10000);
  }

  private void initViews() {
    // Uses the same decoded key as launch; without the extra the default false hides the footer.
    boolean showFooter = getIntent().getBooleanExtra(StringCipher.decode(new byte[]{}, new byte[]{}), false);
    // Html.fromHtml lets these string resources carry inline markup.
    binding.titleText.setText(Html.fromHtml(getString(R.string.cc)));
    binding.subtitleText.setText(Html.fromHtml(getString(R.string.cd)));
    binding.footerText.setVisibility(showFooter ? View.VISIBLE : View.GONE);
    binding.retryButton.setOnClickListener(this::onRetryClicked);
    binding.titleText.setOnClickListener(this::onTitleClicked);
    // One listener shared by two views, so both return the same result code.
    View.OnClickListener listener = this::onSwitchServerClicked;
    binding.subtitleText.setOnClickListener(listener);
    binding.actionButton.setOnClickListener(listener);
  }

  /**
   * Code 100 asks the caller to retry the connection.
   */
  private void onRetryClicked(View view) {
    setResult(100);
    finish();
  }

  private void onTitleClicked(View view) {
    // The intent carries only an action from a decoded string, so the system picks the target
    // activity.
    startActivity(new Intent(StringCipher.decode(new byte[]{}, new byte[]{})));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = ConnectFailedBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    initViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.tracker.trackScreen(this.getClass().getSimpleName());
  }
}
