package app.vpn;

import com.fenralin.networklib.ApiClient;

import crypto.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import za.b0_2;
import za.d0_2;

public class RemoteConfig {
    public String versionName;
    public String updateUrl;
    public String noticeText;
    public String announcement;
    public String downloadUrl;
    public String serverUrl;

    public static RemoteConfig fetchRemoteConfig() throws JSONException {
        RemoteConfig config = new RemoteConfig();
        d0_2 response = ApiClient.getHttpClient().z(new b0_2.a_2().c(za.d_2.o).s(StringCipher.decode(new byte[]{}, new byte[]{})).b()).d();

        if (response != null && response.b0() && response.l() != null) {
            JSONObject obj = new JSONObject(new String(response.l().l()));
            config.updateUrl = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.serverUrl = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.noticeText = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.announcement = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.downloadUrl = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            config.versionName = obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
            obj.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        return config;
    }
}
