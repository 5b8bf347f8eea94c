package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import app.profile.ConnectionProfile;
import app.settings.ConnectionSettings;

import ca.a_2;

import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.ApiClient;

import de.blinkt.openvpn.core.a0_2;
import de.blinkt.openvpn.core.w_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.crypto.StringCipher;

public class VpnConnection extends BaseConnection {

    public VpnConnection(Context context, ConnectRequest config, int mode, boolean useBackup) {
        super(context, config, mode, useBackup);
    }

    private void reconnect() {
        if (stopRequested) {
            return;
        }

        attempts ++;
        // Give up after too many attempts
        if (attempts >= 6) {
            events.e(new ConnectResult(-1, StringCipher.decrypt(new byte[]{}, new byte[]{})));
        } else {
            if (attempts > 1) {
                restartService(false);
            }
            a0_2.h();
            nextConnection().O(a_2.d()).C(a_2.d()).d(new j9.p_2<ConnectionConfig>() {
                @Override
                public void b(k9.b_2 d) {

                }

                @Override
                public void c(ConnectionConfig value) {
                    final ConnectionProfile profile = VpnManager.getInstance().parseProfile(value);

                    if (profile == null) {
                        reconnect();
                        return;
                    }
                    VpnManager.getInstance().getPassword().d(new j9.p_2<String>() {
                        private void finish(String password, ConnectionProfile finalProfile, ConnectionSettings settings) {
                            logAttempt();

                            VpnManager.getServerRepository().setSelection(config);
                            boolean free = !MiscUtil.isPaid(context);
                            long timeLimit = free ? (AppManager.getInstance().getTimeLimitMillis() / 1000) : 0;
                            String protocol = settings.getProtocol(context);
                            if (password == null || password.isEmpty()) {
                                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), protocol);
                            }
                            w_2.g(finalProfile, context, protocol, password, ApiClient.getClientInfo(), timeLimit);
                        }

                        @Override
                        public void b(k9.b_2 d) {

                        }

                        @Override
                        public void c(final String password) {
                            ConnectionSettings.load(context, settings -> finish(password, profile, settings));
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
    }

    @Override
    public j9.k_2<Boolean> run() {
        resetState();

        return j9.k_2.i(new j9.m_2<Boolean>() {
            @Override
            public void a(final j9.l_2<Boolean> emitter) {
                j9.k_2.y(events).T(90L, TimeUnit.SECONDS, j9.k_2.r(new TimeoutException(StringCipher.decrypt(new byte[]{}, new byte[]{})))).O(a_2.d()).C(a_2.d()).d(new EmptyObserver<ConnectResult>() {
                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        if (emitter.b()) {
                            return;
                        }
                        emitter.a(e);
                        logDuration(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        restartService(true);
                        stopVpn(true);
                    }

                    @Override
                    public void c(ConnectResult connectResult) {
                        if (emitter.b()) {
                            return;
                        }
                        if (connectResult.code == 0) {
                            emitter.c(true);
                            emitter.onComplete();
                            logDuration(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        } else {
                            emitter.a(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
                            logFailure(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime, connectResult);
                            a0_2.w(StringCipher.decrypt(new byte[]{}, new byte[]{}) + connectResult.message);
                            restartService(true);
                            stopVpn(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStateChanged(ConnectionStatus oldValue, ConnectionStatus status) {
        switch (status.state) {
            case CONNECTED:
                events.e(new ConnectResult(0));
                notifyConnected();
                break;
            case DISCONNECTED:
                reconnect();
                break;
            case AUTH_FAILED:
                if (!authFailed) {
                    authFailed = true;
                    attempts = 0;
                }
                return;
        }
    }
}
