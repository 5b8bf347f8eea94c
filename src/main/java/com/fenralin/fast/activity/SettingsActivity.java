/*
 * Shows a settings screen from layout ap, locked to portrait, with the shared title string, a back
 * arrow that finishes the activity and a SwitchMaterial looked up in onCreate; each resume reports
 * the screen to the analytics tracker by its class name.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.TrackedActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenralin.fast.R;

import p8.AnalyticsTracker;

public class SettingsActivity extends TrackedActivity {
    ImageView backIv;
    TextView titleTv;
    SwitchMaterial switchMaterial;

    private void initViews() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ap);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        titleTv = findViewById(R.id.bj);
        backIv = findViewById(R.id.kt);
        // The switch must be found before its listener is attached below, or
        // setOnCheckedChangeListener would be called on null.
        switchMaterial=findViewById(R.id.py);
        initViews();
        titleTv.setText(R.string.pi);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.this.finish();
            }
        });
        switchMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same screen tracking as SettingActivity, reported under the name SettingsActivity.
        AnalyticsTracker.tracker.trackScreen(this.getClass().getSimpleName());
    }
}
