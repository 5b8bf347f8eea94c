// Stand-in for Tencent's MMKV key-value store (its real library runs only on Android's native code). It
// keeps the values in the application's SharedPreferences file "mmkv", so they last as MMKV's files do;
// only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static Context appContext;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    // a copy, as MMKV decodes a new set on each read
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> value = store.getStringSet(key, null);
        return value == null ? defValue : new HashSet<>(value);
    }

    public void putStringSet(String key, Set<String> values) {
        // Writes reach disk later through apply(), while MMKV writes its memory-mapped file at
        // once; reads in this process see the new value immediately either way.
        store.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public void remove(String key) {
        store.edit().remove(key).apply();
    }
}
