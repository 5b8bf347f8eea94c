// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK 20+; the served 19.0.1 lacks it).
// The stand-in ads never load: every load ends with noFill().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every stand-in load reports: no ad to show, and no network is used. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill (stand-in ads SDK).", "com.google.android.gms.ads");
    }

    /** Runs a load callback later on the main thread, as the SDK does. */
    public static void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
