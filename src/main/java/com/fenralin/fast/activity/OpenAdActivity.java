/*
 * Hosts an app-open ad. It inflates its layout and locks portrait orientation except on API level
 * 26 (Android O). If the application's app-open manager exists, it is asked to show its ad in this
 * activity.
 */
package com.fenralin.fast.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;

public final class OpenAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ai);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (MainApplication.getAppOpenManager() != null) {
            MainApplication.getAppOpenManager().showAd(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so it cannot close this screen; other keys get the
        // default handling.
        return true;
    }
}
