/*
 * Fetches a JSON configuration over HTTP, bypassing the cache, and copies selected string fields
 * into a RemoteConfig. When the response is null, unsuccessful or has no body, the returned object
 * keeps all fields null.
 */
package app.vpn;

import com.fenralin.networklib.ApiClient;

import common.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public class RemoteConfig {
    public String versionName;
    public String updateUrl;
    public String noticeText;
    public String announcement;
    public String downloadUrl;
    public String serverUrl;

    /**
     * Blocks the calling thread with a synchronous execute(), so it belongs off the main thread.
     * Network failures surface as IOException, and a body that isn't a JSON object surfaces as
     * JSONException.
     */
    public static RemoteConfig fetchRemoteConfig() throws JSONException, IOException {
        RemoteConfig config = new RemoteConfig();
        Response response = ApiClient.getHttpClient().newCall(new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(StringCipher.decode(new byte[]{}, new byte[]{})).build()).execute();

        if (response != null && response.isSuccessful() && response.body() != null) {
            // The whole body is read into memory and decoded with the platform default charset
            // before parsing.
            JSONObject json = new JSONObject(new String(response.body().bytes()));
            config.updateUrl = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.serverUrl = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.noticeText = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.announcement = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.downloadUrl = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.versionName = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        return config;
    }
}
