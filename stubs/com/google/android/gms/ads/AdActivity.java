// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads SDK), the SDK's full-screen ad
// screen; only its type is used (AppOpenManager's instanceof check).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
