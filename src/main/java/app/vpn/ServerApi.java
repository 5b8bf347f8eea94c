/*
 * Wraps each VPN backend call (server list, connection config, config templates, server auth and
 * status reports) as an RxJava stream that runs on the io scheduler. Every subscription, including
 * each retry, first re-initializes the shared ApiClient through initClient. initClient passes the
 * current IPv4/IPv6 availability, the stored app config, and a TimeSync that keeps clock data in
 * Prefs. A callback from ApiClient.request is turned into onNext plus onComplete on success, or
 * into onError on failure, and nothing is emitted once the subscriber has disposed. Status reports
 * are fire-and-forget: they are sent only when a config template exists for the server and
 * protocol, and their results are ignored.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import app.storage.AppConfig;
import prefs.Prefs;
import common.StringCipher;

import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.fast.utils.NetworkPingUtils;
import com.fenralin.networklib.ApiCallback;
import com.fenralin.networklib.ApiClient;
import com.fenralin.networklib.ApiResponse;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetConfigTemplatesReq;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.networklib.message.VpnGetConnectionConfigReq;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;
import com.fenralin.networklib.message.VpnGetServerAuthReq;
import com.fenralin.networklib.message.VpnGetServerAuthResp;
import com.fenralin.networklib.message.VpnGetServersReq;
import com.fenralin.networklib.message.VpnGetServersResp;
import com.fenralin.networklib.message.VpnReportServerStatusReq;
import com.fenralin.networklib.message.VpnReportServerStatusResp;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ServerApi {

    /**
     * reportType selects the kind of report: 0 (from reportSpeed) also measures latency, and 1
     * comes from reportFailure. templateId is the id of the template found for the server and
     * protocol, and remoteHost and error are sent as given.
     */
    private static Observable<VpnReportServerStatusResp> reportServerStatus(final Context context, final int reportType, final ConnectRequest connectRequest, final String remoteHost, final int templateId, final boolean lastError, final String error) {
        return Observable.create(new ObservableOnSubscribe<VpnReportServerStatusResp>() {
            @Override
            public void subscribe(ObservableEmitter<VpnReportServerStatusResp> emitter) {
                // Runs on every subscription, so a retry reinitializes the client with the current
                // network state.
                ServerApi.initClient(context);
                try {
                    long latency = 0;
                    // Only type 0 reports pay for the latency probe; other types send 0.
                    if (reportType == 0) {
                        latency = ServerApi.measureLatency(StringCipher.decode(new byte[]{}, new byte[]{}));
                    }
                    VpnReportServerStatusReq vpnReportServerStatusReq = new VpnReportServerStatusReq();
                    // Latency is narrowed to int. The server id comes from connectRequest.server,
                    // which sendStatusReport has already checked for null.
                    vpnReportServerStatusReq.set(connectRequest.server.serverId, templateId, reportType, (int) latency, lastError, error, remoteHost);
                    int vipType = MiscUtil.getVipType(context);
                    ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnReportServerStatusReq, new ApiCallback() {
                        @Override
                        public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                            // Guards against emitting to a subscriber that has already disposed;
                            // the same check appears in every callback in this class.
                            if (!emitter.isDisposed()) {
                                emitter.onNext((VpnReportServerStatusResp) apiResponse);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + code + StringCipher.decode(new byte[]{}, new byte[]{}) + message));
                            }
                        }
                    });
                } catch (Throwable unused) {
                }
            }
        }).retry(1L).subscribeOn(Schedulers.io());
    }

    /**
     * Synchronized so that concurrent subscriptions on io threads do not call ApiClient.init at
     * the same time. It runs before every request, not just once.
     */
    private static synchronized void initClient(Context context) {
        // Clock hooks for ApiClient, backed by Prefs so the values survive restarts.
        ApiClient.TimeSync timeSync = new ApiClient.TimeSync() {
            @Override
            public long firstSeenTime() {
                return ServerApi.loadFirstSeenTime();
            }

            @Override
            public void saveTimeOffset(long serverTime, long elapsedRealtime) {
                // Stores server time and elapsedRealtime as a pair. They are only meaningful
                // together, as a server time observed at a given uptime.
                Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), serverTime);
                Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), elapsedRealtime);
            }

            @Override
            public Pair<Long, Long> loadTimeOffset() {
                // Returns -1 in either slot when that value was never saved.
                return new Pair<>(Long.valueOf(Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1)), Long.valueOf(Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1)));
            }
        };
        AppConfig config = AppConfig.load(context);
        boolean hasIpv4Address = NetworkPingUtils.hasIpv4Address();
        boolean hasIpv6Address = NetworkPingUtils.hasIpv6Address();
        // Bit flags for IP availability: IPv4 only gives 1, IPv6 only gives 2, both give 1 | 2 =
        // 3, and neither leaves 0.
        int ipFlags = 0;
        if (hasIpv4Address && hasIpv6Address) {
            ipFlags = 3;
        } else if (hasIpv4Address) {
            ipFlags = 1;
        } else if (hasIpv6Address) {
            ipFlags = 2;
        }
        // Base URL and keys come from AppConfig.load on each call, so a changed config takes
        // effect on the next request.
        ApiClient.init(context, 23031701, config.baseUrl, config.clientKey, config.secretKey, ipFlags, timeSync);
    }

    /**
     * Times a single HTTP request to url using SystemClock.elapsedRealtime, which is monotonic and
     * unaffected by wall-clock changes.
     */
    private static long measureLatency(String url) {
        long startTime = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StringCipher.decode(new byte[]{}, new byte[]{}));
            // Connect and read each wait up to 5 s, so one probe can block for about 10 s in the
            // worst case.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Only a 200 reply yields a measurement. The measured time covers connecting and
            // receiving the response headers.
            if (connection.getResponseCode() == 200) {
                return SystemClock.elapsedRealtime() - startTime;
            }
        } catch (Exception ignored) { }
        // Any failure or non-200 reply reports 0, which the server cannot tell apart from an
        // unmeasured report.
        return 0;
    }

    /**
     * Returns the first-seen time, creating it on first use. The -1 default marks "never stored",
     * so any value of 0 or more is returned as is.
     */
    private static long loadFirstSeenTime() {
        long syncTime = Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1);
        if (syncTime >= 0) {
            return syncTime;
        }
        // On first use the current wall-clock time is saved, and every later call returns that
        // same value.
        syncTime = System.currentTimeMillis();
        Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), syncTime);
        return syncTime;
    }

    /**
     * Sends a type 1 status report. protocol is used only to find the config template, and a
     * missing template means nothing is sent.
     */
    public static void reportFailure(final Context context, final ConnectRequest request, final String remoteHost, final int protocol, final boolean lastError, final String error) {
        sendStatusReport(context, 1, request, remoteHost, protocol, lastError, error);
    }

    // 上报服务器连接状态
    private static void sendStatusReport(Context context, int reportType, ConnectRequest request, String remoteHost, int protocol, boolean lastError, String error) {
        // Nothing is reported without a request and its server, because the server id and name
        // come from request.server.
        if (request != null && request.server != null) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            new StringBuilder()
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(reportType)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(request.server.serverName)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(remoteHost)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(error);
            // The template id sent in the report is looked up from the server and protocol.
            // Without a matching template the report is skipped entirely.
            TConfigTemplate configTemplate = VpnManager.getServerRepository().findTemplate(request.server, protocol);
            if (configTemplate != null) {
                // Subscribing starts the request. The empty observer discards the response and
                // swallows errors, so callers get no outcome.
                ServerApi.reportServerStatus(context, reportType, request, remoteHost, configTemplate.id, lastError, error).subscribe(new Observer<VpnReportServerStatusResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(VpnReportServerStatusResp vpnReportServerStatusResp) {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    }

    /**
     * Sends a type 0 report, which also measures latency, with lastError false and no error text.
     */
    public static void reportSpeed(Context context, ConnectRequest request, String remoteHost, int protocol) {
        sendStatusReport(context, 0, request, remoteHost, protocol, false, null);
    }

    /**
     * Emits at most one templates response for the given ids, then completes. An error arrives
     * only after the retries are used up.
     */
    public static Maybe<VpnGetConfigTemplatesResp> getConfigTemplates(final Context context, final List<String> ids) {
        return Observable.create(new ObservableOnSubscribe<VpnGetConfigTemplatesResp>() {
            @Override
            public void subscribe(ObservableEmitter<VpnGetConfigTemplatesResp> emitter) {
                // retry(2) below allows up to three attempts, and each one re-runs this method, so
                // a failing attempt is logged once per try. singleElement turns the stream into a
                // Maybe.
                ServerApi.initClient(context);
                VpnGetConfigTemplatesReq vpnGetConfigTemplatesReq = new VpnGetConfigTemplatesReq();
                vpnGetConfigTemplatesReq.set(ids);
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetConfigTemplatesReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext((VpnGetConfigTemplatesResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra) {
                        // A null throwable means the server answered with an error code; otherwise
                        // the request itself threw. The two cases are logged with the throwable's
                        // message or the server's message.
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code, StringCipher.decode(new byte[]{}, new byte[]{}), message);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code, StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.isDisposed()) {
                            // The error text carries the numeric code and the server message,
                            // joined by decoded separators.
                            emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + code + StringCipher.decode(new byte[]{}, new byte[]{}) + message));
                        }
                    }
                });
            }
        }).retry(2L).subscribeOn(Schedulers.io()).singleElement();
    }

    /**
     * Fetches the connection config with the same retry, logging and Maybe conversion as
     * getConfigTemplates, but sends no request fields.
     */
    public static Maybe<VpnGetConnectionConfigResp> getConnectionConfig(final Context context) {
        return Observable.create(new ObservableOnSubscribe<VpnGetConnectionConfigResp>() {
            @Override
            public void subscribe(final ObservableEmitter<VpnGetConnectionConfigResp> emitter) {
                ServerApi.initClient(context);
                VpnGetConnectionConfigReq connectionConfigReq = new VpnGetConnectionConfigReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), connectionConfigReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext((VpnGetConnectionConfigResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code, StringCipher.decode(new byte[]{}, new byte[]{}), message);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code, StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + code + StringCipher.decode(new byte[]{}, new byte[]{}) + message));
                        }
                    }
                });
            }
        }).retry(2L).subscribeOn(Schedulers.io()).singleElement();
    }

    /**
     * Fetches server auth. Unlike the other fetchers, it returns an Observable rather than a
     * Maybe.
     */
    public static Observable<VpnGetServerAuthResp> fetchServerAuth(final Context context) {
        return Observable.create(new ObservableOnSubscribe<VpnGetServerAuthResp>() {
            @Override
            public void subscribe(ObservableEmitter<VpnGetServerAuthResp> emitter) {
                ServerApi.initClient(context);
                VpnGetServerAuthReq vpnGetServerAuthReq = new VpnGetServerAuthReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetServerAuthReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext((VpnGetServerAuthResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra) {
                        // Here the code is converted to a string before logging, unlike the
                        // numeric code logged in getConfigTemplates.
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code + "", StringCipher.decode(new byte[]{}, new byte[]{}), message);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code + "", StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.isDisposed()) {
                            // Failures surface as VpnLoadException with the code as a string and
                            // the server message, so callers can inspect them separately instead
                            // of parsing text.
                            emitter.onError(new VpnLoadException(code + "", message));
                        }
                    }
                });
            }
        }).retry(2L).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the server list as a Maybe, using up to three attempts. Failures are logged on each
     * attempt and reported as VpnLoadException, as in fetchServerAuth.
     */
    public static Maybe<VpnGetServersResp> getServers(final Context context) {
        return Observable.create(new ObservableOnSubscribe<VpnGetServersResp>() {
            @Override
            public void subscribe(ObservableEmitter<VpnGetServersResp> emitter) {
                ServerApi.initClient(context);
                VpnGetServersReq vpnGetServersReq = new VpnGetServersReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetServersReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext((VpnGetServersResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int code, String message, Throwable th, Object extra) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code + "", StringCipher.decode(new byte[]{}, new byte[]{}), message);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), code + "", StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onError(new VpnLoadException(code + "", message));
                        }
                    }
                });
            }
        }).retry(2L).subscribeOn(Schedulers.io()).singleElement();
    }
}
