package com.fenralin.fast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {
    // Set only by SplashActivity_ViewBinding (the splash layout's root, as in the splash fragments).
    LinearLayout parent;

    // The launcher only forwards to MainActivity, which hosts the splash (server fetch, progress)
    // and, on the first run, the onboarding.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
