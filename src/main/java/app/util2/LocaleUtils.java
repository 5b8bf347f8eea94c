/*
 * Selects the app language from a saved preference or the system, and applies it to contexts and
 * resources. getSavedLocale reads the "localeName" preference, a language optionally followed by a
 * comma and a country, and falls back to the system locale when the value is empty or unusable.
 * wrapContextWithLocale builds a context for that locale and also sets the process-wide default
 * LocaleList.
 */
package app.util2;

import android.content.ContextWrapper;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Locale;

public final class LocaleUtils {

    public static final LocaleUtils INSTANCE = new LocaleUtils();

    private LocaleUtils() {
    }

    public static final ContextWrapper wrapContextWithLocale(android.content.Context context, Locale locale) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        // Changes the default locale list for the whole process, not just the returned context.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        // Resources loaded through the returned wrapper use the new locale.
        android.content.Context localizedContext = context.createConfigurationContext(configuration);
        return new ContextWrapper(localizedContext);
    }

    public final Locale getSystemLocale() {
        try {
            // Uses the system resources, so the device language is read, not one the app set; on
            // failure the JVM default is returned.
            android.content.res.Configuration configuration = android.content.res.Resources.getSystem().getConfiguration();
            return configuration.getLocales().get(0);
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }

    public final String getSavedLocaleName(android.content.Context context) {
        String localeName = PreferenceManager.getDefaultSharedPreferences(context).getString("localeName", "");
        // A missing preference reads as "", which getSavedLocale treats as "use the system
        // locale".
        return localeName == null ? "" : localeName;
    }

    public static final Locale getSavedLocale(android.content.Context context) {
        LocaleUtils localeUtils = LocaleUtils.INSTANCE;
        String savedLocaleName = localeUtils.getSavedLocaleName(context);
        if (savedLocaleName.length() == 0) {
            return localeUtils.getSystemLocale();
        } else {
            // Kotlin's split with limit 0 keeps empty parts: "pt,BR" gives ["pt","BR"], and "pt,"
            // gives ["pt",""].
            List<String> list = kotlin.text.StringsKt.split(savedLocaleName, new String[]{","}, false, 0);
            if (list.size() == 1) {
                String language = list.get(0);
                if (language.length() > 0) {
                    return new Locale(language);
                }
            } else if (list.size() > 1) {
                String language = list.get(0);
                String country = list.get(1);
                // "pt,BR" gives Locale("pt","BR"), "pt," gives Locale("pt"), and ",BR" falls
                // through to the system locale; parts after the second are ignored.
                if (language.length() > 0) {
                    if (country.length() > 0) {
                        return new Locale(language, country);
                    }
                    return new Locale(language);
                }
            }
            return localeUtils.getSystemLocale();
        }
    }

    public static final void updateResourcesLocale(android.content.res.Resources resources, Locale locale) {
        try {
            android.content.res.Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            // Updates these resources in place with the deprecated updateConfiguration call; any
            // failure leaves them unchanged.
            resources.updateConfiguration(configuration, displayMetrics);
        } catch (Throwable th) {
        }
    }
}
