/*
 * Simple about screen, locked to portrait, whose back button only finishes the activity and whose
 * visits are recorded as a screen view on every resume.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.fenralin.fast.R;

import p8.AnalyticsTracker;

/** App about activity class */
public class About extends TrackedActivity {
  TextView titleView;

  ImageView backButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a2);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    titleView = findViewById(R.id.bj);
    backButton = findViewById(R.id.kt);
    titleView.setText(R.string.a3);
    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            About.this.finish();
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logged under the class's simple name on each resume, so returning to the screen counts
    // again.
    AnalyticsTracker.tracker.trackScreen(this.getClass().getSimpleName());
  }
}
