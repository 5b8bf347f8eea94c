// Stand-in for the app's fork of ics-openvpn's de.blinkt.openvpn.core.Preferences (not on Maven Central):
// the MMKV store (the com.tencent.mmkv stand-in) the VPN reads its app/domain lists from; null when MMKV
// cannot start (no context).
package de.blinkt.openvpn.core;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class Preferences {
    public static MMKV getMMKV(Context context) {
        try {
            MMKV.initialize(context);
            return MMKV.defaultMMKV();
        } catch (Throwable e) {
            return null;
        }
    }
}
