/*
 * Stops the running VPN and waits for the engine to confirm it. On an io thread, run marks the
 * connected profile disconnected and asks the bound OpenVPN service to stop. It then waits on
 * resultFuture, which onStateChanged completes with true on DISCONNECTED or false on CONNECTED.
 * The wait ends after 15 seconds with a TimeoutException, and the time since construction is
 * logged with the result or the error. A future completed before run is subscribed is picked up at
 * once.
 */
package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.fast.utils.MiscUtil;

import common.StringCipher;

import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

public class DisconnectWaiter implements VpnManager.ConnectTask {
    private boolean replaceConnection;
    /**
     * Completed at most once; later complete calls are ignored, so only the first final state
     * counts.
     */
    private CompletableFuture<Boolean> resultFuture;
    private Context context;
    /**
     * elapsedRealtime is monotonic, so the logged durations are not affected by changes to the
     * wall clock.
     */
    private long startedAt;

    public DisconnectWaiter(Context context, boolean replaceConnection) {
        this.context = context;
        this.replaceConnection = replaceConnection;
        this.resultFuture = new CompletableFuture<>();
        startedAt = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public Maybe<Boolean> run() {
        // firstElement turns the stream into a Maybe of its first value: false when the stop is
        // refused or no service is bound, otherwise the engine's answer; an error ends it with
        // that error.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // The profile is marked disconnected before the stop request, whether or not the
                // stop then succeeds.
                de.blinkt.openvpn.core.ProfileManager.setConntectedVpnProfileDisconnected(context);

                de.blinkt.openvpn.core.IOpenVPNServiceInternal service = VpnManager.getInstance().getVpnService();

                if (service != null) {
                    try {
                        // A false return means the service did not stop, so the Maybe emits false
                        // at once without waiting for a state change.
                        boolean success = service.stopVPN(replaceConnection);

                        if (!success) {
                            emitter.onNext(false);
                            return;
                        }

                        // fromFuture blocks an io thread until the future completes; if no value
                        // arrives within 15 s, timeout switches to the error Observable.
                        Observable.fromFuture(resultFuture).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).timeout(15, TimeUnit.SECONDS,
                                Observable.error(new TimeoutException(StringCipher.decode(new byte[]{}, new byte[]{})))).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean s) {
                                // When the caller has already disposed the Maybe, the result is
                                // dropped and nothing is logged.
                                if (emitter.isDisposed()) {
                                    return;
                                }

                                MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}),
                                        SystemClock.elapsedRealtime() - startedAt);
                                emitter.onNext(s);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                                if (emitter.isDisposed()) {
                                    return;
                                }

                                MiscUtil.logFAEvent(StringCipher.decode(new byte[]{}, new byte[]{}), StringCipher.decode(new byte[]{}, new byte[]{}),
                                        SystemClock.elapsedRealtime() - startedAt);
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                // When onNext has already completed the emitter, this second
                                // completion is ignored by the emitter.
                                emitter.onComplete();
                            }
                        });
                    } catch (RemoteException e) {
                        // The service could not be reached; the exception goes to the VPN log and
                        // ends the Maybe with an error.
                        VpnStatus.logException(e);
                        emitter.onError(e);
                    }
                } else {
                    // no engine service bound yet: the VPN cannot be stopped
                    emitter.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).firstElement();
    }

    // Completes the pending wait once the VPN reports a final state
    @Override
    public void onStateChanged(ConnectionStatus oldStatus, ConnectionStatus newStatus) {
        // Any other state leaves the future pending, so the wait goes on until a final state
        // arrives or the timeout fires.
        switch (newStatus.state) {
            case DISCONNECTED:
                resultFuture.complete(true);
                break;
            case CONNECTED:
                resultFuture.complete(false);
                break;
        }
    }
}
