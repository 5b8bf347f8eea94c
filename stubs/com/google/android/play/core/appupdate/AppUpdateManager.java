// Stand-in for Play Core's in-app update API (com.google.android.play:app-update, not on Maven Central).
// Only the members the app calls.
package com.google.android.play.core.appupdate;

import android.app.Activity;

public interface AppUpdateManager {
    boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options);
}
