/*
 * Runs one VPN connection with retries. run stops any running VPN and returns a Maybe that waits
 * up to 90 seconds for resultFuture. Code 0 emits true; any other code or a timeout emits an
 * error, reports the failure and stops the VPN so retries end. State changes feed the retry loop:
 * DISCONNECTED calls reconnect, which prepares the next server config, parses a profile, fetches
 * the password, loads settings and starts OpenVPN, while CONNECTED completes the future with code
 * 0. Codes -1, -2 and -3 mark too many attempts, config failure and password failure.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import de.blinkt.openvpn.VpnProfile;
import app.settings.ConnectionSettings;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.ApiClient;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.StringCipher;

public class VpnConnection extends BaseConnection {

    public VpnConnection(Context context, ConnectRequest request, int protocol, boolean premium) {
        super(context, request, protocol, premium);
    }

    private void reconnect() {
        // After stopVpn(true) no retry starts, so disconnect events that follow a final result or
        // a timeout do nothing.
        if (stopRequested) {
            return;
        }

        attempts ++;
        // Give up after too many attempts
        if (attempts >= 6) {
            resultFuture.complete(new ConnectResult(-1, StringCipher.decrypt(new byte[]{}, new byte[]{})));
        } else {
            // From the second attempt on, the previous attempt is reported as a failure before
            // trying again.
            if (attempts > 1) {
                reportFailure(false);
            }
            VpnStatus.clearLog();
            nextConnection().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ConnectionConfig>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ConnectionConfig connectionConfig) {
                    final VpnProfile profile = VpnManager.getInstance().parseProfile(connectionConfig);

                    // An unparsable config counts as a failed attempt and moves straight to the
                    // next one.
                    if (profile == null) {
                        reconnect();
                        return;
                    }
                    VpnManager.getInstance().getPassword().subscribe(new Observer<String>() {
                        private void finish(String password, VpnProfile finalProfile, ConnectionSettings settings) {
                            logAttempt();

                            VpnManager.getServerRepository().setSelection(request);
                            boolean free = !MiscUtil.isPaid(context);
                            // Free users get the time limit divided by 1000, so 3600000 becomes
                            // 3600; paid users pass 0.
                            long timeLimit = free ? (AppManager.getInstance().getTimeLimit() / 1000) : 0;
                            // This local string hides the int protocol field for the rest of the
                            // method.
                            String protocol = settings.getProtocol(context);
                            if (password == null || password.isEmpty()) {
                                MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), protocol);
                            }
                            VPNLaunchHelper.startOpenVpn(finalProfile, context, protocol, password, ApiClient.getClientInfo(), timeLimit);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final String password) {
                            // Settings load through a callback, so OpenVPN starts when the
                            // callback fires and not within onNext itself.
                            ConnectionSettings.load(context, settings -> finish(password, profile, settings));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            resultFuture.complete(new ConnectResult(-3, e.getMessage()));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    resultFuture.complete(new ConnectResult(-2, e.getMessage()));
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public Maybe<Boolean> run() {
        resetState();

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // On timeout the fallback emits a TimeoutException, which onError handles like any
                // other failure.
                Observable.fromFuture(resultFuture).timeout(90L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringCipher.decrypt(new byte[]{}, new byte[]{})))).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new EmptyObserver<ConnectResult>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A disposed emitter means the subscriber is gone, so nothing is emitted,
                        // logged or reported.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(e);
                        logDuration(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        reportFailure(true);
                        stopVpn(true);
                    }

                    @Override
                    public void onNext(ConnectResult connectResult) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (connectResult.code == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                            logDuration(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                        } else {
                            emitter.onError(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
                            logFailure(StringCipher.decrypt(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime, connectResult);
                            VpnStatus.logInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}) + connectResult.message);
                            reportFailure(true);
                            // Passing true sets stopRequested, so the DISCONNECTED events this
                            // causes do not start another attempt.
                            stopVpn(true);
                        }
                    }
                });
            }
        }).firstElement();
    }

    @Override
    public void onStateChanged(ConnectionStatus oldValue, ConnectionStatus status) {
        switch (status.state) {
            case CONNECTED:
                // The future keeps only its first completion, so run ignores a CONNECTED that
                // follows an earlier result, though notifyConnected still runs.
                resultFuture.complete(new ConnectResult(0));
                notifyConnected();
                break;
            case DISCONNECTED:
                reconnect();
                break;
            case AUTH_FAILED:
                // Only the first auth failure resets attempts to 0, giving one fresh round of
                // tries, and later ones change nothing. States other than the three handled are
                // ignored.
                if (!authFailed) {
                    authFailed = true;
                    attempts = 0;
                }
                return;
        }
    }
}
