package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's typed key-value store. Each value type is kept in its own preferences file, so a key
 * read as one type never meets a value written as another.
 */
public final class Prefs {
    private static Context context;

    private Prefs() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences store(String type) {
        return context.getSharedPreferences("prefs_" + type, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return store("string").getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store("string").edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return store("int").getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store("int").edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return store("long").getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        store("long").edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return store("boolean").getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        store("boolean").edit().putBoolean(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return store("set").getStringSet(key, defValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        store("set").edit().putStringSet(key, value).apply();
    }

    public static boolean contains(String key) {
        for (String type : new String[] {"string", "int", "long", "boolean", "set"}) {
            if (store(type).contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static void remove(String key) {
        for (String type : new String[] {"string", "int", "long", "boolean", "set"}) {
            store(type).edit().remove(key).apply();
        }
    }
}
