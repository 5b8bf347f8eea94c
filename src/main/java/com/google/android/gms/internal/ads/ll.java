package com.google.android.gms.internal.ads;

/**
 * 建立一個持有者，用來維護單例
 */
final class ll {
    private static final zzdvv a = new zzdvv();

    static zzdvv a() {
        return a;
    }
}
