package app.vpn;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import app.storage.AppConfig;
import app.storage.Prefs;
import app.util.StringCipher;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ServerApi {

    private static j9.k_2<VpnReportServerStatusResp> reportServerStatus(final Context context, final int reportType, final ConnectRequest connectRequest, final String remoteHost, final int templateId, final boolean success, final String error) {
        return j9.k_2.i(new j9.m_2<VpnReportServerStatusResp>() {
            @Override
            public void a(j9.l_2<VpnReportServerStatusResp> emitter) {
                ServerApi.syncServerTime(context);
                try {
                    long latency = 0;
                    if (reportType == 0) {
                        latency = ServerApi.measureLatency(StringCipher.decode(new byte[]{}, new byte[]{}));
                    }
                    VpnReportServerStatusReq vpnReportServerStatusReq = new VpnReportServerStatusReq();
                    vpnReportServerStatusReq.set(connectRequest.server.id, templateId, reportType, (int) latency, success, error, remoteHost);
                    int vipType = MiscUtil.getVipType(context);
                    ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnReportServerStatusReq, new ApiCallback() {
                        @Override
                        public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                            if (!emitter.b()) {
                                emitter.c((VpnReportServerStatusResp) apiResponse);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(ApiClient.RawResponse rawResponse, int i, String str, Throwable th, Object obj) {
                            if (!emitter.b()) {
                                emitter.a(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + i + StringCipher.decode(new byte[]{}, new byte[]{}) + str));
                            }
                        }
                    });
                } catch (Throwable unused) {
                }
            }
        }).H(1L).O(ca.a_2.d());
    }

    private static synchronized void syncServerTime(Context context) {
        ApiClient.TimeSync timeSync = new ApiClient.TimeSync() {
            @Override
            public long c() {
                return ServerApi.loadSyncTime();
            }

            @Override
            public void saveTimeOffset(long j, long j2) {
                Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), j);
                Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), j2);
            }

            @Override
            public Pair<Long, Long> loadTimeOffset() {
                return new Pair<>(Long.valueOf(Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1)), Long.valueOf(Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1)));
            }
        };
        AppConfig load = AppConfig.load(context);
        boolean hasIpv4Address = NetworkPingUtils.hasIpv4Address();
        boolean hasIpv6Address = NetworkPingUtils.hasIpv6Address();
        int i = 0;
        if (hasIpv4Address && hasIpv6Address) {
            i = 3;
        } else if (hasIpv4Address) {
            i = 1;
        } else if (hasIpv6Address) {
            i = 2;
        }
        ApiClient.init(context, 23031701, load.baseUrl, load.clientKey, load.secretKey, i, timeSync);
    }

    private static long measureLatency(String url) {
        long startTime = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(StringCipher.decode(new byte[]{}, new byte[]{}));
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() == 200) {
                return (SystemClock.elapsedRealtime() - startTime) / 1000;
            }
        } catch (Exception ignored) { }
        return 0;
    }

    private static long loadSyncTime() {
        long syncTime = Prefs.getLong(StringCipher.decode(new byte[]{}, new byte[]{}), -1);
        if (syncTime >= 0) {
            return syncTime;
        }
        syncTime = System.currentTimeMillis();
        Prefs.putLong(StringCipher.decode(new byte[]{}, new byte[]{}), syncTime);
        return syncTime;
    }

    public static void reportStatus(final Context context, final ConnectRequest info, final String ipv6, final int templateId, final boolean success, final String error) {
        sendStatusReport(context, 1, info, ipv6, templateId, success, error);
    }

    // 上报服务器连接状态
    private static void sendStatusReport(Context context, int reportType, ConnectRequest requestInfo, String remoteHost, int templateId, boolean success, String error) {
        if (requestInfo != null && requestInfo.server != null) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            new StringBuilder()
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(reportType)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(requestInfo.server.name)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(remoteHost)
                    .append(StringCipher.decode(new byte[]{}, new byte[]{})).append(error);
            TConfigTemplate configTemplate = VpnManager.getServerRepository().findTemplate(requestInfo.server, templateId);
            if (configTemplate != null) {
                ServerApi.reportServerStatus(context, reportType, requestInfo, remoteHost, configTemplate.id, success, error).d(new j9.p_2<VpnReportServerStatusResp>() {
                    @Override
                    public void b(k9.b_2 disposable) {
                    }

                    @Override
                    public void c(VpnReportServerStatusResp vpnReportServerStatusResp) {
                    }

                    @Override
                    public void a(Throwable th) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    }

    public static void reportStatusSilently(Context context, ConnectRequest info, String ipv6, int templateId) {
        sendStatusReport(context, 0, info, ipv6, templateId, false, null);
    }

    public static j9.k_2<VpnGetConfigTemplatesResp> fetchConfigTemplates(final Context context, final List<String> ids) {
        return j9.k_2.i(new j9.m_2<VpnGetConfigTemplatesResp>() {
            @Override
            public void a(j9.l_2<VpnGetConfigTemplatesResp> emitter) {
                ServerApi.syncServerTime(context);
                VpnGetConfigTemplatesReq vpnGetConfigTemplatesReq = new VpnGetConfigTemplatesReq();
                vpnGetConfigTemplatesReq.set(ids);
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetConfigTemplatesReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.b()) {
                            emitter.c((VpnGetConfigTemplatesResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int i, String str, Throwable th, Object obj) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i, StringCipher.decode(new byte[]{}, new byte[]{}), str);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i, StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.b()) {
                            emitter.a(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + i + StringCipher.decode(new byte[]{}, new byte[]{}) + str));
                        }
                    }
                });
            }
        }).H(2L).O(ca.a_2.d());
    }

    public static j9.k_2<VpnGetConnectionConfigResp> fetchConnectionConfig(final Context context) {
        return j9.k_2.i(new j9.m_2<VpnGetConnectionConfigResp>() {
            @Override
            public void a(final j9.l_2<VpnGetConnectionConfigResp> emitter) {
                ServerApi.syncServerTime(context);
                VpnGetConnectionConfigReq connectionConfigReq = new VpnGetConnectionConfigReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), connectionConfigReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.b()) {
                            emitter.c((VpnGetConnectionConfigResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int i, String str, Throwable th, Object obj) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i, StringCipher.decode(new byte[]{}, new byte[]{}), str);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i, StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.b()) {
                            emitter.a(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + i + StringCipher.decode(new byte[]{}, new byte[]{}) + str));
                        }
                    }
                });
            }
        }).H(2L).O(ca.a_2.d());
    }

    public static j9.k_2<VpnGetServerAuthResp> fetchServerAuth(final Context context) {
        return j9.k_2.i(new j9.m_2<VpnGetServerAuthResp>() {
            @Override
            public void a(j9.l_2<VpnGetServerAuthResp> emitter) {
                ServerApi.syncServerTime(context);
                VpnGetServerAuthReq vpnGetServerAuthReq = new VpnGetServerAuthReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetServerAuthReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.b()) {
                            emitter.c((VpnGetServerAuthResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int i, String str, Throwable th, Object obj) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i + "", StringCipher.decode(new byte[]{}, new byte[]{}), str);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i + "", StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.b()) {
                            emitter.a(new VpnLoadException(i + "", str));
                        }
                    }
                });
            }
        }).H(2L).O(ca.a_2.d());
    }

    public static j9.k_2<VpnGetServersResp> fetchServers(final Context context) {
        return j9.k_2.i(new j9.m_2<VpnGetServersResp>() {
            @Override
            public void a(j9.l_2<VpnGetServersResp> emitter) {
                ServerApi.syncServerTime(context);
                VpnGetServersReq vpnGetServersReq = new VpnGetServersReq();
                int vipType = MiscUtil.getVipType(context);
                ApiClient.request(context, vipType, VpnManager.getInstance().isVpnPrepared(), vpnGetServersReq, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiClient.RawResponse rawResponse, ApiResponse apiResponse) {
                        if (!emitter.b()) {
                            emitter.c((VpnGetServersResp) apiResponse);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(ApiClient.RawResponse rawResponse, int i, String str, Throwable th, Object obj) {
                        if (th == null) {
                            // 服务返回错误
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i + "", StringCipher.decode(new byte[]{}, new byte[]{}), str);
                        } else {
                            // 服务事件出现异常
                            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), i + "", StringCipher.decode(new byte[]{}, new byte[]{}), th.getMessage());
                        }
                        if (!emitter.b()) {
                            emitter.a(new VpnLoadException(i + "", str));
                        }
                    }
                });
            }
        }).H(2L).O(ca.a_2.d());
    }
}
