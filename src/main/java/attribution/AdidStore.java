/*
 * Writes the adid to preferences under one fixed key; a null adid is ignored and leaves any saved
 * value as it is.
 */
package attribution;

import prefs.Prefs;

/**
 * Keeps the Adjust device id (adid) that the attribution callback reports.
 */
public final class AdidStore {
    private static final String KEY_ADID = "adjust_adid";

    private AdidStore() {
    }

    public static void save(String adid) {
        if (adid == null) {
            return;
        }
        Prefs.putString(KEY_ADID, adid);
    }
}
