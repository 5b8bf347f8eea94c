// Stand-in for Play Core's in-app update API (com.google.android.play:app-update, not on Maven Central).
// Only the members the app calls. There is no store: the check answers "no update" (availability 1) unless
// setUpdateInfo gave another answer; startUpdateFlow starts nothing.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManagerFactory {
    private static AppUpdateInfo answer = new AppUpdateInfo(1, false);

    /** The answer of the next checks (a test's own call). */
    public static void setUpdateInfo(AppUpdateInfo info) {
        answer = info;
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return Tasks.forResult(answer);
            }

            @Override
            public boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options) {
                return false;
            }
        };
    }
}
