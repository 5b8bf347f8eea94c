package com.fenralin.fast.activity;

import android.app.Activity;

public class SplashActivity extends Activity {
}
