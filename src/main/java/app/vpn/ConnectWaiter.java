package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.fast.utils.MiscUtil;

import crypto.StringCipher;

import de.blinkt.openvpn.core.a0_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.a_2;

public class ConnectWaiter implements VpnManager.ConnectTask {
    private boolean skipPrompt;
    private a_2<Boolean> resultSubject;
    private Context context;
    private long startedAt;

    public ConnectWaiter(Context context, boolean skipPrompt) {
        this.context = context;
        this.skipPrompt = skipPrompt;
        this.resultSubject = new a_2<>();
        startedAt = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public j9.k_2<Boolean> run() {
        return j9.k_2.i(new j9.m_2<Boolean>() {
            @Override
            public void a(j9.l_2<Boolean> emitter) {
                de.blinkt.openvpn.core.t_2.s(context);

                de.blinkt.openvpn.core.h_2 service = VpnManager.getInstance().getVpnService();

                if (service != null) {
                    try {
                        boolean success = service.a(skipPrompt);

                        if (!success) {
                            emitter.c(false);
                            return;
                        }

                        j9.k_2.y(resultSubject).C(ca.a_2.d()).O(ca.a_2.d()).T(15, TimeUnit.SECONDS,
                                j9.k_2.r(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).d(new j9.p_2<Boolean>() {
                            @Override
                            public void b(k9.b_2 d) {

                            }

                            @Override
                            public void c(Boolean s) {
                                if (emitter.b()) {
                                    return;
                                }

                                MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}),
                                        SystemClock.elapsedRealtime() - startedAt);
                                emitter.c(s);
                                emitter.onComplete();
                            }

                            @Override
                            public void a(Throwable e) {
                                e.printStackTrace();

                                if (emitter.b()) {
                                    return;
                                }

                                MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}),
                                        SystemClock.elapsedRealtime() - startedAt);
                                emitter.a(e);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
                    } catch (RemoteException e) {
                        a0_2.z(e);
                        emitter.a(e);
                    }
                }
            }
        }).O(ca.a_2.d()).C(ca.a_2.d());
    }

    // Completes the pending wait once the VPN reports a final state
    @Override
    public void onStateChanged(ConnectionStatus oldStatus, ConnectionStatus newStatus) {
        switch (newStatus.state) {
            case DISCONNECTED:
                resultSubject.e(true);
                break;
            case CONNECTED:
                resultSubject.e(false);
                break;
        }
    }
}
