// Stand-in for com.fenralin.lib.NativeApi, the app's native library hook (its code is not in the
// tree). It is handed every loaded ad; the stand-in does nothing with it.
package com.fenralin.lib;

public final class NativeApi {
    private NativeApi() {
    }

    public static void handle(String adUnitId, Object ad) {
    }
}
