package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import ca.a_2;

import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.ApiClient;

import crypto.StringCipher;

import data.ServerHelper;

import de.blinkt.openvpn.core.a0_2;
import de.blinkt.openvpn.core.w_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import profile.VpnProfile;

public class VpnConnector extends BaseConnection {
    public VpnConnector(Context context, ConnectRequest config, int serverType, boolean firstLaunch) {
        super(context, config, serverType, firstLaunch);
    }

    private void startConnect() {
        if (stopRequested) {
            return;
        }

        ++attempts;
        createdTime = SystemClock.elapsedRealtime();
        a0_2.h();

        nextConnection().O(a_2.d()).C(a_2.d()).d(new j9.p_2<ConnectionConfig>() {
            @Override
            public void b(k9.b_2 d) {

            }

            @Override
            public void c(ConnectionConfig nodeGroup) {
                VpnProfile profile = VpnManager.getInstance().parseProfile(nodeGroup);

                // No usable profile for this server: move on to the next one
                if (profile == null) {
                    startConnect();
                    return;
                }

                VpnManager.getInstance().getPassword().d(new j9.p_2<String>() {
                    private void connect(VpnProfile profile, String card, ServerHelper helper) {
                        logAttempt();

                        VpnManager.getServerRepository().save(config);
                        long timeoutInSecs = MiscUtil.isPaid(context) ? 0 : AppManager.getInstance().getTimeLimit() / 1000;
                        w_2.g(profile, context, helper.getConfig(context), card, ApiClient.getServerTime(), timeoutInSecs);

                        // Restart if the tunnel is still connecting or has failed when the timer fires
                        j9.k_2.V(25, TimeUnit.SECONDS).d(new j9.p_2<Long>() {
                            @Override
                            public void b(k9.b_2 d) {

                            }

                            @Override
                            public void c(Long aLong) {
                                long now = SystemClock.elapsedRealtime();
                                ConnectionStatus status = VpnManager.getInstance().getCurrentState();
                                VpnState vpnState = status.state;

                                if ((vpnState.equals(VpnState.CONNECTING) || vpnState.equals(VpnState.ERROR)) &&
                                        (now - createdTime) > 20) {
                                    StringCipher.decode(new byte[]{}, new byte[]{});
                                    StringCipher.decode(new byte[]{}, new byte[]{});
                                    a0_2.w(StringCipher.decode(new byte[]{}, new byte[]{}));

                                    restartService(false);
                                    resetState();
                                }
                            }

                            @Override
                            public void a(Throwable e) {
                                a0_2.w(StringCipher.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                                restartService(false);
                                resetState();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                    @Override
                    public void b(k9.b_2 d) {

                    }

                    @Override
                    public void c(String card) {
                        ServerHelper.fetch(context, helper -> connect(profile, card, helper));
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        events.e(new ConnectResult(-3, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
                events.e(new ConnectResult(-2, e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void logAttempt() {
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                    StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
        }

        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
    }

    @Override
    protected void logFailure(String hint, long duration, ConnectResult result) {
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                    StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType,
                    StringCipher.decode(new byte[]{}, new byte[]{}), "" + result.code, StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
        }

        MiscUtil.logFAEvent(hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType,
                StringCipher.decode(new byte[]{}, new byte[]{}), "" + result.code, StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
    }

    @Override
    protected void logDuration(String hint, long duration) {
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                    StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
        }

        MiscUtil.logFAEvent(hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(config),
                StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
    }

    @Override
    public j9.k_2<Boolean> run() {
        startConnect();

        return j9.k_2.i(new j9.m_2<Boolean>() {
            @Override
            public void a(j9.l_2<Boolean> emitter) {
                j9.k_2.y(events).T(75, TimeUnit.SECONDS,
                        j9.k_2.r(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).O(a_2.d()).C(a_2.d()).d(new EmptyObserver<ConnectResult>() {
                    @Override
                    public void c(ConnectResult s) {
                        if (emitter.b()) {
                            return;
                        }

                        if (s.code == 0) {
                            emitter.c(true);
                            emitter.onComplete();

                            long checkTime = SystemClock.elapsedRealtime();
                            long duration = checkTime - startTime;
                            logDuration(StringCipher.decode(new byte[]{}, new byte[]{}), duration);
                        } else {
                            emitter.a(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + s.message));
                            logFailure(StringCipher.decode(new byte[]{}, new byte[]{}),
                                    SystemClock.elapsedRealtime() - startTime, s);

                            a0_2.w(s.message);
                            restartService(true);
                            stopVpn(true);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();

                        if (emitter.b()) {
                            return;
                        }

                        emitter.a(e);

                        logDuration(StringCipher.decode(new byte[]{}, new byte[]{}),
                                SystemClock.elapsedRealtime() - startTime);

                        a0_2.w(e.getLocalizedMessage());
                        restartService(true);
                        stopVpn(true);
                    }
                });
            }
        });
    }

    @Override
    public void onStateChanged(ConnectionStatus oldStatus, ConnectionStatus newStatus) {
        switch (newStatus.state) {
            case CONNECTED:
                events.e(new ConnectResult(0));
                notifyConnected();
                break;
            case AUTH_FAILED:
                if (authFailed) {
                    return;
                } else {
                    authFailed = true;
                    attempts = 0;
                }
                break;
            case DISCONNECTED:
                startConnect();
                break;
        }
    }
}
