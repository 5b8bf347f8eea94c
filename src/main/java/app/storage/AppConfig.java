/*
 * Builds a new backend configuration from three string resources each time load is called; nothing
 * is cached or validated.
 */
package app.storage;

import android.content.Context;

import com.fenralin.fast.R;

/** The backend the app talks to: base URL, client key and secret, from res/values/backend.xml. */
public class AppConfig {
    public String baseUrl;
    public String clientKey;
    public String secretKey;

    /**
     * getString throws Resources.NotFoundException if a resource is absent, and the fields stay
     * public and writable after return.
     */
    public static AppConfig load(Context context) {
        AppConfig config = new AppConfig();
        config.baseUrl = context.getString(R.string.backend_base_url);
        config.clientKey = context.getString(R.string.backend_client_key);
        config.secretKey = context.getString(R.string.backend_secret_key);
        return config;
    }
}
