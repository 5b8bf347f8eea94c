/*
 * About screen with a back button, a share action, a privacy-policy link and an info line built
 * from a string resource plus two decoded strings. Views are wired once in onCreate after the
 * layout is set. Each resume is recorded as a screen view under the class's simple name.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import p8.AnalyticsTracker;

import common.StringCipher;

public class AboutActivity extends TrackedActivity {

  TextView titleView;

  ImageView backButton;

  private void onTellFriendClicked(View view) {
        MiscUtil.tellFriend(this);
    }

    private void onPrivacyPolicyClicked(View view) {
        MiscUtil.openPrivacyPolicy(this);
    }

    /**
     * Must run after setContentView; findViewById returns null before the layout is inflated.
     */
    private void initViews() {
        titleView = findViewById(R.id.bj);
        backButton = findViewById(R.id.kt);
        titleView.setText(R.string.a3);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AboutActivity.this.finish();
                    }
                });
        // The share and privacy actions are delegated to MiscUtil with this activity as context.
        findViewById(R.id.yx).setOnClickListener(this::onTellFriendClicked);
        findViewById(R.id.yn).setOnClickListener(this::onPrivacyPolicyClicked);

        TextView infoView = findViewById(R.id.wv);
        // Concatenated with no separator between the three parts.
        String infoText = getResources().getString(R.string.af) + StringCipher.decode(new byte[]{}, new byte[]{}) + StringCipher.decode(new byte[]{}, new byte[]{});
        infoView.setText(infoText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
    }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.tracker.trackScreen(this.getClass().getSimpleName());
  }
}
