/*
 * Drives a chain of OpenVPN connection attempts and reports the outcome as a Maybe. run() starts
 * the first attempt and waits on the shared resultFuture. startConnect takes the next connection
 * config, builds a profile, fetches a password, loads settings and launches OpenVPN, arming a
 * watchdog timer each time. onStateChanged feeds tunnel events back in: CONNECTED completes the
 * future with code 0 and DISCONNECTED starts another attempt. Config or password stream failures
 * complete the future with negative codes. Fields such as attempts, createdTime, stopRequested and
 * authFailed come from BaseConnection.
 */
package app.vpn;

import android.content.Context;
import android.os.SystemClock;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.ApiClient;

import common.StringCipher;

import app.settings.ConnectionSettings;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import de.blinkt.openvpn.VpnProfile;

public class VpnConnector extends BaseConnection {
    public VpnConnector(Context context, ConnectRequest request, int protocol, boolean premium) {
        super(context, request, protocol, premium);
    }

    /**
     * Each call is one attempt. It returns silently once stopRequested is set; otherwise it counts
     * the attempt, stamps createdTime for the watchdog and clears the OpenVPN log before anything
     * asynchronous runs.
     */
    private void startConnect() {
        if (stopRequested) {
            return;
        }

        ++attempts;
        createdTime = SystemClock.elapsedRealtime();
        VpnStatus.clearLog();

        nextConnection().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ConnectionConfig>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConnectionConfig connectionConfig) {
                VpnProfile profile = VpnManager.getInstance().parseProfile(connectionConfig);

                // No usable profile for this server: move on to the next one
                if (profile == null) {
                    startConnect();
                    return;
                }

                // The password arrives asynchronously, and the connection settings are then loaded
                // through a callback, so connect runs only once both are available.
                VpnManager.getInstance().getPassword().subscribe(new Observer<String>() {
                    private void connect(VpnProfile profile, String password, ConnectionSettings settings) {
                        logAttempt();

                        VpnManager.getServerRepository().setSelection(request);
                        // Paid users pass 0. Others pass the app's time limit converted from
                        // milliseconds to seconds, for example 1,800,000 ms becomes 1800.
                        long timeoutInSecs = MiscUtil.isPaid(context) ? 0 : AppManager.getInstance().getTimeLimit() / 1000;
                        VPNLaunchHelper.startOpenVpn(profile, context, settings.getProtocol(context), password, ApiClient.getServerTime(), timeoutInSecs);

                        // Restart if the tunnel is still connecting or has failed when the timer fires
                        Observable.timer(25, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Long tick) {
                                long now = SystemClock.elapsedRealtime();
                                ConnectionStatus status = VpnManager.getInstance().getCurrentState();
                                VpnState vpnState = status.state;

                                // The 20 s check compares against createdTime, which each newer
                                // attempt overwrites. If a DISCONNECTED retry started 10 s before
                                // this timer fires, elapsed is about 10,000 ms and this older
                                // timer does nothing. A stalled attempt launched 25 s ago passes
                                // the check and is reset.
                                if ((vpnState.equals(VpnState.CONNECTING) || vpnState.equals(VpnState.ERROR)) &&
                                        (now - createdTime) > 20_000) {
                                    StringCipher.decode(new byte[]{}, new byte[]{});
                                    StringCipher.decode(new byte[]{}, new byte[]{});
                                    VpnStatus.logInfo(StringCipher.decode(new byte[]{}, new byte[]{}));

                                    // Passes false here, whereas run() passes true on its terminal
                                    // failure paths.
                                    reportFailure(false);
                                    resetState();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                VpnStatus.logInfo(StringCipher.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                                reportFailure(false);
                                resetState();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String password) {
                        ConnectionSettings.load(context, settings -> connect(profile, password, settings));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A password failure ends the whole run: the future completes with code
                        // -3, which run() turns into an error.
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
                // Failure of the connection-config stream completes the future with code -2.
                resultFuture.complete(new ConnectResult(-2, e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void logAttempt() {
        // On the first launch, an additional event is logged before the usual one, so first-launch
        // attempts are recorded by both calls.
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                    StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
        }

        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
    }

    @Override
    protected void logFailure(String hint, long duration, ConnectResult result) {
        // Same first-launch doubling. Here the extra event's name is the hint with a decoded
        // prefix, and the code is turned into a string, so -2 becomes "-2".
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                    StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType,
                    StringCipher.decode(new byte[]{}, new byte[]{}), "" + result.code, StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
        }

        MiscUtil.logFAEvent(hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType,
                StringCipher.decode(new byte[]{}, new byte[]{}), "" + result.code, StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
    }

    @Override
    protected void logDuration(String hint, long duration) {
        // Mirrors logFailure without the result code and message.
        if (firstLaunch) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                    StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
        }

        MiscUtil.logFAEvent(hint, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(request),
                StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), serverType);
    }

    @Override
    public Maybe<Boolean> run() {
        // startConnect runs as soon as run() is called, not when the Maybe is subscribed;
        // subscribing only starts the wait on resultFuture.
        startConnect();

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Waits for resultFuture on an I/O thread. After 75 s without a result, the stream
                // switches to a TimeoutException, which onError below handles like any other
                // error.
                Observable.fromFuture(resultFuture).timeout(75, TimeUnit.SECONDS,
                        Observable.error(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new EmptyObserver<ConnectResult>() {
                    @Override
                    public void onNext(ConnectResult result) {
                        // A disposed emitter means the caller stopped listening, so the result is
                        // dropped together with its logging and cleanup.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Code 0 is what onStateChanged sets on CONNECTED; the logged duration is
                        // measured from startTime.
                        if (result.code == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();

                            long checkTime = SystemClock.elapsedRealtime();
                            long duration = checkTime - startTime;
                            logDuration(StringCipher.decode(new byte[]{}, new byte[]{}), duration);
                        } else {
                            // Any non-zero code, such as -2 or -3, fails the Maybe; the failure is
                            // then logged and the VPN is stopped.
                            emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{}) + result.message));
                            logFailure(StringCipher.decode(new byte[]{}, new byte[]{}),
                                    SystemClock.elapsedRealtime() - startTime, result);

                            VpnStatus.logInfo(result.message);
                            reportFailure(true);
                            stopVpn(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (emitter.isDisposed()) {
                            return;
                        }

                        emitter.onError(e);

                        logDuration(StringCipher.decode(new byte[]{}, new byte[]{}),
                                SystemClock.elapsedRealtime() - startTime);

                        VpnStatus.logInfo(e.getLocalizedMessage());
                        reportFailure(true);
                        stopVpn(true);
                    }
                });
            }
        }).firstElement();
    }

    @Override
    public void onStateChanged(ConnectionStatus oldStatus, ConnectionStatus newStatus) {
        // States not listed here are ignored. AUTH_FAILED is handled once: the first occurrence
        // sets authFailed and zeroes attempts, and later ones return early.
        switch (newStatus.state) {
            case CONNECTED:
                // Completing the future is what lets run() emit true.
                resultFuture.complete(new ConnectResult(0));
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
                // A dropped tunnel starts the next attempt, which returns early if stopRequested
                // is set.
                startConnect();
                break;
        }
    }
}
