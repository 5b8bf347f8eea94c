/*
 * Holds the state and server-selection logic shared by connection attempts, leaving the attempt
 * itself to a subclass that completes resultFuture with a ConnectResult. The constructor reads the
 * device's address families, records whether the request named a server, and loads similar servers
 * from the repository as retry candidates. nextConnection picks an IP version for the current
 * attempt. prepareConnection turns that version into a ConnectionConfig on an io thread, choosing
 * or replacing request.server and recording which address family the config used. The remaining
 * methods log analytics events, report outcomes to ServerApi and stop the running VPN service.
 */
package app.vpn;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.fenralin.fast.core.IpVersion;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.fast.utils.NetworkPingUtils;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.ProfileManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import java9.util.concurrent.CompletableFuture;

import prefs.Prefs;
import common.StringCipher;

public abstract class BaseConnection implements VpnManager.ConnectTask {
    /**
     * A CompletableFuture keeps only its first completion, so later results for the same
     * connection are dropped.
     */
    protected CompletableFuture<ConnectResult> resultFuture;
    protected Context context;
    protected ConnectRequest request;
    protected boolean authFailed = false;
    protected int protocol;
    /**
     * Set by stopVpn: true means no further retry should start, and false (from resetState) lets
     * retries proceed.
     */
    protected boolean stopRequested = false;
    protected boolean premium;
    /**
     * nextConnection and prepareConnection act differently on the second and later attempts.
     */
    protected int attempts = 0;
    protected long startTime = 0;
    protected int serverType = 0;
    protected long createdTime = SystemClock.elapsedRealtime();
    protected IpVersion ipMode;
    /**
     * Shrinks as retries draw servers from it, so the random choice does not pick the same server
     * twice.
     */
    protected List<ServerEntry> candidates = null;
    protected boolean firstLaunch = false;
    /**
     * Set from the address family of the last chosen config: family 4 sets ipv6Blocked and family
     * 6 sets ipv4Blocked, which steers the second attempt toward the other family.
     */
    protected boolean ipv6Blocked = false;
    protected boolean ipv4Blocked = false;

    public BaseConnection(Context context, ConnectRequest request, int protocol, boolean premium) {
        this.context = context;
        this.resultFuture = new CompletableFuture<>();
        this.request = request;
        // serverType is 1 for an empty request and 0 otherwise, and is sent with every analytics
        // event.
        this.serverType = ConnectRequest.isEmptyRequest(request) ? 1 : 0;
        this.protocol = protocol;
        this.premium = premium;
        this.startTime = SystemClock.elapsedRealtime();
        // firstLaunch is true when the stored value is 0, which is also the default given when
        // nothing is stored.
        this.firstLaunch = Prefs.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0L) == 0L;
        ipMode = detectIpMode();
        candidates = VpnManager.getServerRepository().findSimilarServers(ipMode, request.name,  request.isPremium());

    }

    private Observable<ConnectionConfig> prepareConnection(final IpVersion ipVersion) {
        return Observable.create(new ObservableOnSubscribe<ConnectionConfig>() {
            @Override
            public void subscribe(ObservableEmitter<ConnectionConfig> emitter) {
                // A request without a name lets the repository pick a server for this IP version,
                // protocol and tier on every attempt.
                if (request.isNameEmpty()) {
                    request.server = VpnManager.getServerRepository().pickServer(ipVersion, protocol, premium);
                } else {
                    // For a named request the first attempt keeps request.server as given, and
                    // only retries replace it.
                    if (attempts > 1) {
                        List<ServerEntry> entries = new ArrayList<>();
                        for (ServerEntry entry : candidates) {
                            if (entry.supportsIpVersion(ipVersion)) {
                                entries.add(entry);
                            }
                        }
                        if (entries.size() != 0) {
                            StringCipher.decrypt(new byte[]{}, new byte[]{});
                            StringBuilder builder = new StringBuilder();
                            String logMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
                            builder = builder.append(logMessage).append(entries.size());
                            logMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
                            builder.append(logMessage).append(attempts);
                            Random random = new Random();
                            // Picks uniformly among the candidates that support this IP version,
                            // then removes the pick so the next retry chooses another.
                            int index = random.nextInt(entries.size());
                            if (attempts != 1) {
                                request.server = entries.get(index);
                                candidates.remove(request.server);
                            }
                        } else {
                            // When no candidate fits the IP version, the repository resolves a
                            // server instead; the last argument is always true in this branch.
                            request.server = VpnManager.getServerRepository().resolveServer(ipVersion, protocol, premium, attempts > 1);
                        }
                    }
                }

                // Both failure cases end the stream with a VpnException instead of emitting, so
                // the subscriber's onError handles them.
                if (request.server == null) {
                    emitter.onError(new VpnException(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{})));
                    return;
                } else {
                    ConnectionConfig connectionConfig = VpnManager.getServerRepository().selectConnection(ipVersion, request.server, protocol);
                    if (connectionConfig != null) {
                        // Families other than 4 and 6 leave both flags unchanged.
                        if (connectionConfig.getIpFamily() == 4) {
                            ipv6Blocked = true;
                        } else if (connectionConfig.getIpFamily() == 6) {
                            ipv4Blocked = true;
                        }
                        emitter.onNext(connectionConfig);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new VpnException(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    protected IpVersion detectIpMode() {
        if (NetworkPingUtils.hasIpv4Address() && NetworkPingUtils.hasIpv6Address()) {
            return IpVersion.USE_ANY; // We have both IPv4 and IPv6 addresses
        } else if (NetworkPingUtils.hasIpv4Address()) {
            return IpVersion.USE_IPV4; // We only have IPv4 address
        } else if (NetworkPingUtils.hasIpv6Address()) {
            return IpVersion.USE_IPV6; // We only have IPv6 address
        } else {
            // We don't have either IPv4 or IPv6 addresses.
            return IpVersion.USE_ANY;
        }
    }

    protected void logAttempt() {
        MiscUtil.logFAEvent(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), ConnectRequest.describe(request), StringCipher.decrypt(new byte[]{}, new byte[]{}), serverType);
    }

    protected void logDuration(String event, long duration) {
        MiscUtil.logFAEvent(event, StringCipher.decrypt(new byte[]{}, new byte[]{}), ConnectRequest.describe(request), StringCipher.decrypt(new byte[]{}, new byte[]{}), duration, StringCipher.decrypt(new byte[]{}, new byte[]{}), serverType);
    }

    protected void logFailure(String event, long duration, ConnectResult connectResult) {
        MiscUtil.logFAEvent(event, StringCipher.decrypt(new byte[]{}, new byte[]{}), ConnectRequest.describe(request), StringCipher.decrypt(new byte[]{}, new byte[]{}), duration, StringCipher.decrypt(new byte[]{}, new byte[]{}), serverType, StringCipher.decrypt(new byte[]{}, new byte[]{}), "" + connectResult.code, StringCipher.decrypt(new byte[]{}, new byte[]{}), connectResult.message);
    }

    /**
     * lastError is passed to ServerApi with the current selection, address, protocol and the last
     * VPN status error message.
     */
    protected void reportFailure(boolean lastError) {
        ServerApi.reportFailure(context, VpnManager.getServerRepository().getSelection(), VpnManager.getServerRepository().getConnectionAddress(), this.protocol, lastError, VpnStatus.getLastErrorMessage());
    }

    protected void notifyConnected() {
        ServerApi.reportSpeed(context, VpnManager.getServerRepository().getSelection(), VpnManager.getServerRepository().getConnectionAddress(), this.protocol);
    }

    protected Observable<ConnectionConfig> nextConnection() {
        IpVersion ipVersion;
        // Only the second attempt switches family. If the earlier config was IPv4 and the device
        // has an IPv6 address, it retries over IPv6, and the reverse for IPv6. Otherwise, and on
        // every other attempt, ipMode is used.
        if (attempts == 2) {
            if (ipv6Blocked && NetworkPingUtils.hasIpv6Address()) {
                ipVersion = IpVersion.USE_IPV6;
            } else if (ipv4Blocked && NetworkPingUtils.hasIpv4Address()) {
                ipVersion = IpVersion.USE_IPV4;
            } else {
                // Use ipMode instead
                ipVersion = ipMode;
            }
        } else {
            ipVersion = ipMode;
        }
        return prepareConnection(ipVersion);
    }

    /**
     * Stops any running VPN while clearing stopRequested, so a new run can retry.
     */
    protected void resetState() {
        stopVpn(false);
    }

    protected void stopVpn(boolean stopRequested) {
        this.stopRequested = stopRequested;
        // The profile is marked disconnected before the service is asked to stop. Without a
        // service only the stop call is skipped, and a RemoteException from it is logged, not
        // thrown.
        ProfileManager.setConntectedVpnProfileDisconnected(context);
        IOpenVPNServiceInternal service = VpnManager.getInstance().getVpnService();
        if (service != null) {
            try {
                service.stopVPN(false);
            } catch (RemoteException e) {
                VpnStatus.logException(e);
            }
        }
    }
}
