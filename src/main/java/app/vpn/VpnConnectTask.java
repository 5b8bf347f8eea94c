/*
 * Runs one VPN connect operation and reports it as a Maybe of Boolean. run() first asks the bound
 * engine service to stop any current tunnel, then waits up to 60 seconds for onStateChanged to
 * complete disconnectSignal. After that, startConnection takes the next config, builds a profile,
 * fetches a password, loads settings and launches OpenVPN. The outcome arrives through the
 * inherited resultFuture: onStateChanged completes it with 0 on CONNECTED, and the error handlers
 * complete it with negative codes, while run waits up to 75 seconds for it. State such as
 * attempts, createdTime, stopRequested and authFailed is inherited from BaseConnection and shared
 * between these callbacks.
 */
package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.networklib.ApiClient;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import app.settings.ConnectionSettings;

import de.blinkt.openvpn.VpnProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import common.StringCipher;

public class VpnConnectTask extends BaseConnection {

    /**
     * While true, every analytics call is made twice: once under a prefixed event name and once
     * under the plain name.
     */
    private boolean verbose = true;
    // Completed once the previous connection has reported DISCONNECTED.
    private CompletableFuture<Boolean> disconnectSignal = new CompletableFuture<>();

    public VpnConnectTask(Context context, ConnectRequest request, int protocol, boolean premium) {
        super(context, request, protocol, premium);
    }

    /**
     * Sends four start events tagged with describe(request), or two when verbose is off.
     */
    private void logStartEvents() {
        if (this.verbose) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request));
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request));
        }
        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request));
        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request));
    }

    /**
     * The duration is a difference of elapsedRealtime values, so it is in milliseconds, measured
     * from the inherited startTime.
     */
    private void logEvent(String name, long duration) {
        if (this.verbose) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + name, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request), StringCipher.decode(new byte[]{}, new byte[]{}), duration);
        }
        MiscUtil.logFAEvent(name, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request), StringCipher.decode(new byte[]{}, new byte[]{}), duration);
    }

    /**
     * Same as logEvent, but it also attaches the result code, converted to a string, and the
     * result message.
     */
    private void logEventWithResult(String name, long duration, ConnectResult result) {
        if (this.verbose) {
            MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}) + name, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request), StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), result.code + "", StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
        }
        MiscUtil.logFAEvent(name, StringCipher.decode(new byte[]{}, new byte[]{}), ConnectRequest.describe(this.request), StringCipher.decode(new byte[]{}, new byte[]{}), duration, StringCipher.decode(new byte[]{}, new byte[]{}), result.code + "", StringCipher.decode(new byte[]{}, new byte[]{}), result.message);
    }

    /**
     * Does nothing once a stop has been requested. Each call counts one attempt and resets
     * createdTime, which the 25-second watchdog below compares against. It is re-entered when a
     * config yields no profile, and on every DISCONNECTED after the first.
     */
    private void startConnection() {
        if (!this.stopRequested) {
            this.attempts++;
            this.createdTime = SystemClock.elapsedRealtime();
            // Clears the engine log so that log lines from an earlier attempt do not mix with this
            // one.
            VpnStatus.clearLog();
            // If the config stream fails, resultFuture is completed with -2. CompletableFuture
            // keeps only its first completion, so any later CONNECTED result is ignored.
            nextConnection().observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<ConnectionConfig>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    VpnConnectTask.this.resultFuture.complete(new ConnectResult(-2, e.getMessage()));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(final ConnectionConfig connectionConfig) {
                    VpnProfile profile = VpnManager.getInstance().parseProfile(connectionConfig);
                    if (profile == null) {
                        // Profile could not be built from this config, try the next one.
                        VpnConnectTask.this.startConnection();
                        return;
                    }
                    // A failed password fetch completes resultFuture with -3, which run then
                    // reports as a failure.
                    VpnManager.getInstance().getPassword().subscribe(new Observer<String>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            VpnConnectTask.this.resultFuture.complete(new ConnectResult(-3, e.getMessage()));
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(String password) {
                            ConnectionSettings.load(VpnConnectTask.this.context, settings -> {
                                VpnConnectTask.this.logStartEvents();
                                // Records this request as the repository's current selection
                                // before the engine is launched.
                                VpnManager.getServerRepository().setSelection(VpnConnectTask.this.request);
                                // Paid users get a limit of 0; otherwise the app time limit is
                                // divided by 1000, so 1,800,000 becomes 1800.
                                long limit = MiscUtil.isPaid(VpnConnectTask.this.context) ? 0L : AppManager.getInstance().getTimeLimit() / 1000L;
                                Context context = VpnConnectTask.this.context;
                                VPNLaunchHelper.startOpenVpn(profile, context, settings.getProtocol(context), password, ApiClient.getServerTime(), limit);
                                // Restart if the tunnel is still not up after the wait.
                                Observable.timer(25L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(Long tick) {
                                        long now = SystemClock.elapsedRealtime();
                                        VpnState state = VpnManager.getInstance().getCurrentState().state;
                                        // The timer fires once, 25 seconds after launch, and acts
                                        // only if the state is still CONNECTING or ERROR and more
                                        // than 20 seconds have passed since createdTime. Because
                                        // each retry resets createdTime, a timer left from an
                                        // earlier attempt does nothing when a retry began 10
                                        // seconds ago, since only 10 seconds have passed.
                                        if ((state.equals(VpnState.CONNECTING) || state.equals(VpnState.ERROR)) && now - VpnConnectTask.this.createdTime > 20_000L) {
                                            StringCipher.decode(new byte[]{}, new byte[]{});
                                            StringCipher.decode(new byte[]{}, new byte[]{});
                                            // The failure is reported before the state is reset,
                                            // so it is still counted against the attempt that
                                            // stalled.
                                            VpnConnectTask.this.reportFailure(false);
                                            VpnConnectTask.this.resetState();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                            });
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public Maybe<Boolean> run() {
        // Emits false when the old connection cannot be stopped, emits true once the new one is
        // connected, and errors on timeout or failure. Because of firstElement, the caller sees
        // only the first of these.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // Marks the saved connected profile as disconnected before the engine is asked to
                // stop.
                ProfileManager.setConntectedVpnProfileDisconnected(VpnConnectTask.this.context);
                IOpenVPNServiceInternal service = VpnManager.getInstance().getVpnService();
                if (service != null) {
                    try {
                        // When stopVPN refuses, the Maybe yields false and no new connection is
                        // started.
                        if (!service.stopVPN(true)) {
                            emitter.onNext(false);
                            VpnConnectTask.this.logEvent(StringCipher.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                        } else {
                            // Wait for the old connection to go down before starting a new one.
                            Observable.fromFuture(VpnConnectTask.this.disconnectSignal).timeout(60L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onNext(Boolean disconnected) {
                                    // Within this class, disconnectSignal is completed only with
                                    // true, in onStateChanged.
                                    if (disconnected.booleanValue()) {
                                        startConnection();
                                    } else {
                                        VpnConnectTask.this.logEvent(StringCipher.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                        emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{})));
                                        return;
                                    }
                                    // resultFuture is read after startConnection has been called;
                                    // a future that is already complete is still delivered here.
                                    // If 75 seconds pass with no result, a TimeoutException is
                                    // raised instead.
                                    Observable.fromFuture(VpnConnectTask.this.resultFuture).timeout(75L, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).subscribe(new Observer<ConnectResult>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            // Once the caller has disposed the Maybe, failures are
                                            // neither reported nor acted on.
                                            if (!emitter.isDisposed()) {
                                                // Tears down the tunnel, logs the elapsed time,
                                                // signals the error, and reports the failure with
                                                // true, unlike the watchdog's false.
                                                stopVpn(true);
                                                VpnConnectTask.this.logEvent(StringCipher.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                                emitter.onError(e);
                                                stopVpn(true);
                                                VpnConnectTask.this.reportFailure(true);
                                            }
                                        }

                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }

                                        @Override
                                        public void onNext(ConnectResult result) {
                                            if (!emitter.isDisposed()) {
                                                // Code 0 comes only from the CONNECTED branch of
                                                // onStateChanged; -2 and -3 come from the
                                                // startConnection error handlers.
                                                if (result.code == 0) {
                                                    emitter.onNext(true);
                                                    emitter.onComplete();
                                                    VpnConnectTask.this.logEvent(StringCipher.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime);
                                                    return;
                                                }
                                                VpnConnectTask.this.logEventWithResult(StringCipher.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - VpnConnectTask.this.startTime, result);
                                                emitter.onError(new Exception(StringCipher.decode(new byte[]{}, new byte[]{})));
                                                // Writes the failure message into the engine log,
                                                // which startConnection clears again on the next
                                                // attempt.
                                                VpnStatus.logInfo(StringCipher.decode(new byte[]{}, new byte[]{}) + result.message);
                                                stopVpn(true);
                                                VpnConnectTask.this.reportFailure(true);
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                                }

                                @Override
                                public void onComplete() {
                                    // fromFuture emits a single value and then completes, so this
                                    // runs right after onNext above.
                                    emitter.onComplete();
                                }
                            });
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from the engine service is written to the engine log
                        // and forwarded to the caller as an error.
                        VpnStatus.logException(e);
                        emitter.onError(e);
                    }
                } else {
                    // no engine service bound yet: the old connection cannot be stopped
                    emitter.onNext(false);
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).firstElement();
    }

    @Override
    public void onStateChanged(ConnectionStatus lastStatus, ConnectionStatus currentStatus) {
        // Only CONNECTED, DISCONNECTED and AUTH_FAILED are acted on; every other state is ignored.
        switch (currentStatus.state) {
            case CONNECTED:
                // Completes the pending result with success before the inherited connected
                // notification is sent; if resultFuture was already completed with a failure, this
                // value is dropped.
                this.resultFuture.complete(new ConnectResult(0));
                notifyConnected();
                return;
            case DISCONNECTED:
                // The first DISCONNECTED is the old tunnel going down and releases run(). Any
                // later DISCONNECTED means the new tunnel dropped, so startConnection retries with
                // the next config.
                if (!this.disconnectSignal.isDone()) {
                    this.disconnectSignal.complete(true);
                    return;
                } else {
                    startConnection();
                    return;
                }
            case AUTH_FAILED:
                // Only the first AUTH_FAILED resets attempts to 0 and sets the flag; repeated ones
                // change nothing.
                if (!this.authFailed) {
                    this.attempts = 0;
                    this.authFailed = true;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
