// Stand-in for Play Core's in-app update API (com.google.android.play:app-update, not on Maven Central).
// Only the members the app calls.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.immediateAllowed = immediateAllowed;
    }

    /** 1 not available, 2 available, 3 developer-triggered update in progress */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** 0 flexible, 1 immediate */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // A flexible update (0) always answers false here, while Play Core reports either type as
        // the store allows.
        return appUpdateType == 1 && immediateAllowed;
    }
}
