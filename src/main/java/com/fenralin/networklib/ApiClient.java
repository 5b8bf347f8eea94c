/*
 * All calls share static settings set by init, a lazily built OkHttpClient and an optional
 * TimeSync. request builds the signed JSON POST and runs it synchronously. It stores the
 * envelope's server time through TimeSync, then either builds the declared response class from
 * data or reports a failure. getServerTime advances the stored time with the monotonic clock, so
 * changes to the device clock do not affect it.
 */
package com.fenralin.networklib;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transport of the backend calls (methods 100-104).
 * Wire format: HTTP POST to the base URL, body = the request's toJson() (with "method", the envelope
 * fields of ApiRequest, "vipType" and "vpnActive"), Content-Type application/json, header X-Client-Key and
 * X-Signature = hex HMAC-SHA256(secret key, body). The answer is a JSON envelope
 * {"code": 0, "msg": "...", "time": server time in ms, "data": payload}; code 0 hands data (as text) to the
 * response class's parse(String), any other code is a backend error.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Written by init and read by request; until init runs, baseUrl is null and every request
     * fails with code -1.
     */
    private static OkHttpClient httpClient;
    private static int appVersion;
    private static String baseUrl;
    private static String clientKey = "";
    private static String secretKey = "";
    private static int ipFlags;
    private static TimeSync timeSync;

    /** Persists the server time offset and the first-seen time (the app keeps them in Prefs). */
    public interface TimeSync {
        /** the time this install first talked to the backend */
        long firstSeenTime();

        /** server time (ms) and the elapsedRealtime when it was received */
        void saveTimeOffset(long serverTime, long elapsedRealtime);

        Pair<Long, Long> loadTimeOffset();
    }

    /** What came back over HTTP: status code and body text (null if the call failed before). */
    public static class RawResponse {
        public final int httpCode;
        public final String body;

        public RawResponse(int httpCode, String body) {
            this.httpCode = httpCode;
            this.body = body;
        }
    }

    public static synchronized void init(Context context, int version, String url, String key, String secret, int flags, TimeSync sync) {
        appVersion = version;
        baseUrl = url;
        // A null key or secret is stored as empty, keeping the header value and HMAC key non-null.
        clientKey = key == null ? "" : key;
        secretKey = secret == null ? "" : secret;
        ipFlags = flags;
        timeSync = sync;
    }

    public static synchronized OkHttpClient getHttpClient() {
        // Built once on first use and shared by every call, so connections are pooled;
        // synchronized so two threads cannot build two clients.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    static int getAppVersion() {
        return appVersion;
    }

    static String getClientKey() {
        return clientKey;
    }

    static int getIpFlags() {
        return ipFlags;
    }

    static long getInstallTime() {
        TimeSync sync = timeSync;
        return sync == null ? -1 : sync.firstSeenTime();
    }

    /** Server time in ms: the last server time plus the time passed since, or the local clock. */
    public static long getServerTime() {
        TimeSync sync = timeSync;
        if (sync != null) {
            Pair<Long, Long> offset = sync.loadTimeOffset();
            if (offset != null && offset.first != null && offset.second != null && offset.first >= 0 && offset.second >= 0) {
                // Server time 1,000,000 saved at elapsed 5,000 and read at elapsed 8,000 gives
                // 1,003,000. elapsedRealtime restarts at boot, so a negative gap after a reboot
                // falls back to the local clock.
                long passed = SystemClock.elapsedRealtime() - offset.second;
                if (passed >= 0) {
                    return offset.first + passed;
                }
            }
        }
        return System.currentTimeMillis();
    }

    /** Identifies this client to the VPN engine: client key and app version. */
    public static String getClientInfo() {
        return clientKey + "/" + appVersion;
    }

    /** Runs the call on the calling thread (callers run it on an io scheduler) and answers through cb. */
    public static void request(Context context, int vipType, boolean vpnActive, ApiRequest req, ApiCallback cb) {
        RawResponse raw = null;
        try {
            if (baseUrl == null || baseUrl.isEmpty()) {
                throw new IOException("no backend base URL");
            }
            JSONObject json = req.toJson();
            // Added after toJson, so they replace any field of the same name the request wrote.
            json.put("vipType", vipType);
            json.put("vpnActive", vpnActive);
            // This exact string is both signed and sent, so the signature covers the bytes on the
            // wire.
            String body = json.toString();
            Request request = new Request.Builder()
                    .url(baseUrl)
                    .header("X-Client-Key", clientKey)
                    .header("X-Signature", sign(body))
                    .post(RequestBody.create(body, JSON))
                    .build();
            // try-with-resources closes the response, and the body is read into a string before
            // that because it cannot be read after closing.
            try (Response response = getHttpClient().newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                raw = new RawResponse(response.code(), responseBody == null ? null : responseBody.string());
            }
            // A 500 reports code 500, message HTTP 500 and an IOException; a 200 with no body is
            // handled the same way with code 200.
            if (raw.httpCode != 200 || raw.body == null) {
                cb.onError(raw, raw.httpCode, "HTTP " + raw.httpCode, new IOException("HTTP " + raw.httpCode), null);
                return;
            }
            JSONObject envelope = new JSONObject(raw.body);
            // The time is stored before the code is checked, so error envelopes refresh the offset
            // too; a missing or non-positive time is ignored.
            long serverTime = envelope.optLong("time", -1);
            if (serverTime > 0 && timeSync != null) {
                timeSync.saveTimeOffset(serverTime, SystemClock.elapsedRealtime());
            }
            // A missing code defaults to -1 and so counts as a backend error with a null
            // throwable.
            int code = envelope.optInt("code", -1);
            if (code != 0) {
                cb.onError(raw, code, envelope.optString("msg", ""), null, null);
                return;
            }
            Object data = envelope.opt("data");
            // The response class must be an ApiResponse with a no-argument constructor reachable
            // here; otherwise the reflective call throws and the catch reports code -1.
            ApiResponse apiResponse = (ApiResponse) req.getResponseClass().getDeclaredConstructor().newInstance();
            // Null data is parsed as an empty object, and parse returning false reports code -2.
            if (!apiResponse.parse(data == null ? "{}" : data.toString())) {
                cb.onError(raw, -2, "bad answer", new JSONException("bad answer"), null);
                return;
            }
            cb.onSuccess(raw, apiResponse);
        } catch (Exception e) {
            cb.onError(raw, -1, String.valueOf(e.getMessage()), e, null);
        }
    }

    static String sign(String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // SecretKeySpec rejects an empty key, so a single space is used as the key when no secret
        // was set.
        mac.init(new SecretKeySpec((secretKey.isEmpty() ? " " : secretKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x on a Byte prints its unsigned value, so -1 becomes ff, and the 32-byte digest
            // yields 64 lowercase hex characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
