/*
 * Persists three string sets (apps, websites and proxy apps) and logs each saved set through
 * MiscUtil.logFAEvent as one joined string. The first two sets live in Prefs. The proxy-app set
 * lives in the MMKV store looked up from the context passed to setContext, so setContext must run
 * before the proxy-app calls.
 */
package app.vpn;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.fenralin.fast.utils.MiscUtil;

import common.StringCipher;

import prefs.Prefs;

import de.blinkt.openvpn.core.Preferences;

import java.util.HashSet;
import java.util.Set;

public class StringSetStore {
    private Context context;

    private static StringSetStore instance;

    private StringSetStore() {

    }

    /**
     * Lazily creates the shared instance on first call; its context stays null until setContext
     * runs.
     */
    public static StringSetStore getInstance() {
        if (null == instance) {
            instance = new StringSetStore();
        }
        return instance;
    }

    public Set<String> loadAppSet() {
        return Prefs.getStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), new HashSet<>());
    }

    public Set<String> loadWebsiteSet() {
        return Prefs.getStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), new HashSet<>());
    }

    /**
     * Returns a fresh empty set when no MMKV store is available.
     */
    public Set<String> loadProxyAppSet() {
        MMKV mmkv = Preferences.getMMKV(context);
        if (mmkv != null) {
            return mmkv.getStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        }

        return new HashSet<>();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void saveAppSet(Set<String> set) {
        Prefs.putStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), set);

        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), joinSet(set));
    }

    public void saveWebsiteSet(Set<String> set) {
        Prefs.putStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), set);

        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), joinSet(set));
    }

    /**
     * If no MMKV store is available, the write is skipped but the event is still logged.
     */
    public void saveProxyAppSet(Set<String> set) {
        MMKV mmkv = Preferences.getMMKV(context);
        if (mmkv != null) {
            mmkv.putStringSet(StringCipher.decode(new byte[]{}, new byte[]{}), set);
        }

        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), joinSet(set));
    }

    /**
     * Appends every item followed by a decoded separator, in the set's iteration order, so two
     * items give item, separator, item, separator. A null set gives an empty string.
     */
    private String joinSet(Set<String> set) {
        if (set == null) {
            return "";
        }

        StringBuffer joined = new StringBuffer();

        for (String item : set) {
            joined.append(item + StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        return joined.toString();
    }
}
