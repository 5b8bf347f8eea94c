/*
 * Static FAQ screen. It inflates its layout, locks portrait orientation, sets the title, routes
 * the back button through the base class's showAdThenFinish, starts an ad load, and reports the
 * screen name to the analytics tracker on every resume.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.fast.R;

import p8.AnalyticsTracker;
import app.ui2.AdGatedActivity;

public class Faq extends AdGatedActivity {

    ImageView backButton;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.titleText = findViewById(R.id.bj);
        this.backButton = findViewById(R.id.kt);
        this.titleText.setText(R.string.ou);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenFinish();
            }
        });
        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so each return to this screen is counted again.
        AnalyticsTracker.tracker.trackScreen(getClass().getSimpleName());
    }
}
