/*
 * Drives one OpenVPN connection for the whole app through a single shared instance. It binds to
 * OpenVPNService, turns config text into a VpnProfile, and starts connect or disconnect tasks.
 * fetchServers loads the server list into VpnServerManager, along with changed templates and the
 * connection config. connect, connectOrFetch and the start methods then build a ConnectTask whose
 * Maybe runs the attempt, and doFinally clears that task. VpnStatus callbacks are moved onto
 * executors, and handleState does the bookkeeping, passes each change to the running task and
 * posts it on EventBus. initialize must run first, because appContext is used by nearly every
 * path.
 */
package app.vpn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.collection.ArraySet;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.fenralin.fast.MainApplication;
import com.fenralin.fast.R;
import com.fenralin.fast.core.AdController;
import com.fenralin.fast.core.VpnState;
import com.fenralin.fast.utils.MiscUtil;
import com.fenralin.fast.utils.NetworkPingUtils;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.networklib.message.VpnGetConnectionConfigResp;
import com.fenralin.networklib.message.VpnGetServersResp;

import common.StringCipher;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.LogItem;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import events.StopVpnSinceRewardExpiredEvent;
import events.VpnStateChangedEvent;
import events.TrafficUpdateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import prefs.Prefs;

import de.blinkt.openvpn.VpnProfile;

import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableEmitter;
import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.MaybeSource;

import io.reactivex.schedulers.Schedulers;

import startup.Startup;

/**
 * Registers itself as the VpnStatus state, log and byte-count listener. Each callback is handed to
 * an executor, so OpenVPN's calling thread does only the hand-off.
 */
public class VpnManager implements VpnStatus.StateListener, VpnStatus.LogListener, VpnStatus.ByteCountListener {
    /**
     * The AIDL handle set only by serviceConnection. It stays null until the bind completes and
     * again after the service disconnects, so every caller checks it for null.
     */
    private static IOpenVPNServiceInternal vpnService;
    private static VpnManager instance;
    /**
     * Two threads shared by binding, unbinding, traffic events and timer ticks, so those jobs may
     * run at the same time and finish in any order.
     */
    private static Executor networkExecutor = Executors.newFixedThreadPool(2);
    /**
     * Used only by measureLatency, so pings run one after another.
     */
    private static Executor singleExecutor = Executors.newSingleThreadExecutor();
    // state updates run one at a time, in the order they arrive
    private static Executor stateExecutor = Executors.newSingleThreadExecutor();

    static {
        // Runs once when the class loads, passing StringCipher.decrypt's result to
        // Startup.register.
        Startup.register(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    private Context appContext;
    private VpnProfile profile;
    /**
     * Loaded from Prefs in initialize and increased once for each entry into the CONNECTED state.
     */
    private long connectCount = 0;
    /**
     * Stays 0 until the first CONNECTED state. handleState checks for a value above 0 before
     * notifying AdController or saving a session.
     */
    private long lastConnectedAt = 0;
    /**
     * Holds, per VpnState, the wall-clock time written by recordStateTime.
     */
    private HashMap<VpnState, Long> stateTimes = new HashMap<>();
    /**
     * Holds the result of bindService. unbindVpnService calls unbindService only while this is
     * true.
     */
    private boolean serviceBound = false;
    private static Gson gson = new Gson();
    /**
     * Both fields start from defaultStatus, and handleState moves the current value into
     * previousState before replacing it.
     */
    private ConnectionStatus previousState = ConnectionStatus.defaultStatus();
    private ConnectionStatus currentState = ConnectionStatus.defaultStatus();
    private VpnServerManager serverRepository = new VpnServerManager();
    private TimerScheduler timerScheduler = new TimerScheduler();
    /**
     * The task now running, or null. A non-null value blocks the automatic retry on AUTH_FAILED
     * and receives every state change.
     */
    private ConnectTask connectTask = null;
    /**
     * Counts automatic reconnects after AUTH_FAILED. It returns to 0 only on a CONNECTED state
     * reached more than an hour after startTime.
     */
    private int authFailCount = 0;
    /**
     * Start of the current one-hour window, in elapsedRealtime milliseconds, which ignores changes
     * to the wall clock.
     */
    private long startTime = SystemClock.elapsedRealtime();

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Turns the raw binder into the AIDL proxy that restartVpn, stopVpn and
            // checkAndRestart call.
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called when the service process goes away, so later callers see null instead of a
            // dead proxy.
            vpnService = null;
        }
    };

    // latency samples measured while connected
    private List<Long> latencies = new ArrayList<>();

    /**
     * The lock on the list is needed because measureLatency adds samples on singleExecutor while
     * handleState clears them on stateExecutor.
     */
    private void addLatency(long latency) {
        synchronized (latencies) {
            latencies.add(latency);
        }
    }

    private void clearLatencies() {
        synchronized (latencies) {
            latencies.clear();
        }
    }

    /**
     * Integer mean of the samples. For example, 40, 55 and 60 give 155 / 3 = 51. An empty list
     * returns 0 instead of dividing by zero.
     */
    private long averageLatency() {
        synchronized (latencies) {
            long sum = 0;
            for (Long value : latencies) {
                sum += value;
            }
            return latencies.isEmpty() ? 0 : sum / latencies.size();
        }
    }

    private VpnManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static VpnManager getInstance() {
        if (instance == null) {
            instance = new VpnManager();
        }
        return instance;
    }

    public static VpnServerManager getServerRepository() {
        return getInstance().serverRepository;
    }

    /**
     * Keeps the context for later calls, restores the saved connect count, subscribes to VpnStatus
     * and starts the timers. Calling it twice would add this object as a listener twice.
     */
    public void initialize(Context context) {
        appContext = context;

        connectCount = Prefs.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0L);

        // listen for state, traffic and log updates
        VpnStatus.addStateListener(this);
        VpnStatus.addLogListener(this);
        VpnStatus.addByteCountListener(this);

        startTimers();
    }

    /**
     * Sets the scheduler's interval to 1000. The two repeating callbacks are added only when
     * AdController reports it is enabled.
     */
    private void startTimers() {
        timerScheduler.setInterval(1000L);

        if (AdController.getInstance().isEnabled()) {

            timerScheduler.schedule(0, 60, new TimerScheduler.Callback() {
                @Override
                public void run() {
                    // Moves the check onto networkExecutor, so the scheduler's own thread does not
                    // run it.
                    networkExecutor.execute(this::tick);
                }

                private void tick() {
                    if (MiscUtil.isNoAD(appContext)) {
                        return;
                    }
                    // Once the remaining time reaches 0 while connected, the tunnel is checked and
                    // restarted if needed, then StopVpnSinceRewardExpiredEvent is posted for
                    // subscribers.
                    if (getCurrentState().state == VpnState.CONNECTED && AdController.getInstance().getRemainingTime() == 0) {
                        checkAndRestart();
                        EventBus.getDefault().post(new StopVpnSinceRewardExpiredEvent());
                    }
                }
            });

            timerScheduler.schedule(0, 30, new TimerScheduler.Callback() {
                @Override
                public void run() {
                    networkExecutor.execute(this::tick);
                }

                private void tick() {
                    if (MiscUtil.isNoAD(appContext)) {
                        return;
                    }
                    if (getCurrentState().state == VpnState.CONNECTED) {
                        // Refreshes AdController only while the tunnel is up.
                        AdController.getInstance().refresh();
                    }
                }
            });
        }
    }

    /**
     * Looper.myQueue needs a Looper on the calling thread. Returning false from queueIdle removes
     * the handler, so binding starts once, on the first idle moment.
     */
    private void bindServiceOnIdle(Context context) {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        MessageQueue queue = Looper.myQueue();
        queue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                bindServiceAsync(context);
                return false;
            }
        });
    }

    /**
     * Parses OpenVPN config text into the profile field without saving it. The country name comes
     * from Locale, so country code "DE" shows as "Germany" under an English locale. On a parse or
     * read error the field is set to null and null is returned.
     */
    public VpnProfile parseProfileString(String config, ConnectionConfig connection) {
        // getBytes and InputStreamReader both use the platform default charset, so the text is
        // decoded back the same way it was encoded.
        byte[] data = config.getBytes();

        ConfigParser parser = new ConfigParser();

        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(data));

        try {
            parser.parseConfig(reader);

            profile = parser.convertProfile();

            profile.countryName = new Locale("", connection.getCountryCode()).getDisplayCountry();

            profile.displayName = profile.countryName;
        }
        catch (IOException | ConfigParser.ConfigParseError e) {
            profile = null;
            return null;
        }

        return profile;
    }

    /**
     * Same parsing as parseProfileString, but it also stores the result through ProfileManager so
     * the OpenVPN service can load it.
     */
    public VpnProfile parseProfile(ConnectionConfig config) {
        byte[] data = config.getConfig().getBytes();

        ConfigParser parser = new ConfigParser();

        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(data));

        try {
            parser.parseConfig(reader);

            profile = parser.convertProfile();

            profile.countryName = new Locale("", config.getCountryCode()).getDisplayCountry();

            profile.displayName = profile.countryName;

            // Saves the profile itself, adds it to the in-memory list, then saves the list. If
            // parsing fails, none of these steps run.
            ProfileManager.getInstance(appContext).saveProfile(appContext, profile);
            ProfileManager.getInstance(appContext).addProfile(profile);
            ProfileManager.getInstance(appContext).saveProfileList(appContext);
        }
        catch (IOException | ConfigParser.ConfigParseError e) {
            profile = null;
            return null;
        }

        return profile;
    }

    /**
     * Passes straight through to the password helper held by VpnServerManager.
     */
    public Observable<String> getPassword() {
        return serverRepository.getPassword().tryGetPassword(appContext);
    }

    /**
     * BIND_AUTO_CREATE starts OpenVPNService if it is not running. The ServiceConnection later
     * fills vpnService.
     */
    private void bindVpnService(Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);

        intent.setAction(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        try {
            // If creating the notification channel throws here, one retry runs on a new thread.
            VPNLaunchHelper.createNotificationChannel(context, context.getString(R.string.jp), context.getString(R.string.jn));
        }
        // retry later on a background thread
        catch (Throwable ignored) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    createNotificationChannelLater(context);
                }
            });
            t.start();
        }
    }

    /**
     * Waits 10000 ms and tries to create the channel once more. A second failure is dropped.
     */
    private static void createNotificationChannelLater(Context context) {
        try {
            Thread.sleep(10000);
            VPNLaunchHelper.createNotificationChannel(context, context.getString(R.string.jp), context.getString(R.string.jn));
        } catch (Throwable x) {

        }
    }

    /**
     * All four reset helpers do the same thing: they clear connectTask when a task's Maybe
     * finishes.
     */
    private void resetTaskAfterStart() {
        clearTask();
    }

    private void resetTaskAfterConnect() {
        clearTask();
    }

    private void resetTaskAfterConfig() {
        clearTask();
    }

    private void resetTaskAfterServers() {
        clearTask();
    }

    /**
     * Uses the saved selection, or a default request when none exists. When VpnServerManager
     * reports it is unavailable, the server list is fetched first. A nonzero isChinaIP in that
     * response ends the Maybe with a VpnException. Only the synchronous setup is locked; the
     * returned Maybe runs later.
     */
    public synchronized Maybe<Boolean> connect() {
        ConnectRequest selection = serverRepository.getSelection();

        if (selection == null) {
            selection = ConnectRequest.newDefaultRequest(false);
        }

        int protocol = selection.type;
        boolean premium = selection.isPremium();
        ConnectRequest request = selection;

        // server list must be fetched first
        if (serverRepository.isUnavailable()) {
            return fetchServers(appContext).flatMap(new Function<VpnGetServersResp, MaybeSource<Boolean>>() {
                @Override
                public MaybeSource<Boolean> apply(VpnGetServersResp resp) {
                    if (resp.isChinaIP != 0) {
                        return Maybe.error(new VpnException(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{})));
                    }

                    // The new task is stored before it runs, so handleState can pass it state
                    // changes from the start.
                    connectTask = new VpnConnection(appContext, request, protocol, premium);

                    // doFinally clears the task after success, error or disposal alike, which lets
                    // later AUTH_FAILED retries happen again.
                    return connectTask.run().doFinally(() -> clearConnectTask());
                }

                private void clearConnectTask() {
                    clearTask();
                }
            });
        }
        else {
            connectTask = new VpnConnection(appContext, request, protocol, premium);
            return connectTask.run().doFinally(() -> resetTaskAfterServers());
        }
    }

    /**
     * Has three paths. A thread with a Looper binds at its next idle moment. Without a Looper, the
     * current activity's UI thread queues the idle bind. With no activity at all, binding starts
     * at once on networkExecutor.
     */
    public void bindServiceWhenIdle(final Context context) {
        if (Looper.myLooper() != null) {
            MessageQueue queue = Looper.myQueue();
            queue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    bindServiceAsync(context);
                    return false;
                }
            });
        } else {
            // no looper on this thread: use the current activity's UI thread if there is one
            Activity activity = MainApplication.getAppOpenManager().getCurrentActivity();
            if (activity == null) {
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                StringCipher.decrypt(new byte[]{}, new byte[]{});
                bindServiceAsync(context);
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        bindServiceOnIdle(context);
                    }
                });
            }
        }
    }

    /**
     * May return null before binding finishes or after the service disconnects.
     */
    public IOpenVPNServiceInternal getVpnService() {
        return vpnService;
    }

    /**
     * Marks the stored profile disconnected and stops the tunnel. It pushes a LEVEL_START state
     * with error -1 through the normal state path, then unbinds and queues a new bind.
     */
    public void restartVpn() {
        ProfileManager.setConntectedVpnProfileDisconnected(appContext);

        IOpenVPNServiceInternal srv = getVpnService();
        if (srv != null) {
            try {
                srv.stopVPN(false);
            } catch (RemoteException ignored) {

            }
        }

        updateState(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), -1, de.blinkt.openvpn.core.ConnectionStatus.LEVEL_START, null);
        unbindServiceAsync(appContext);
        bindServiceWhenIdle(appContext);
    }

    // 关闭VPN
    public void stopVpn() {
        ProfileManager.setConntectedVpnProfileDisconnected(appContext);

        IOpenVPNServiceInternal srv = getVpnService();
        if (srv != null) {
            try {
                srv.stopVPN(false);
            } catch (RemoteException ignored) {

            }
        }

        // The state goes through updateState, so listeners and the history logic see this stop
        // like any other change.
        updateState(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}), -1, de.blinkt.openvpn.core.ConnectionStatus.LEVEL_START, null);
    }

    /** Leaves the app: stops the VPN unless it is to stay on, lets go of its service, closes every screen. */
    public void quit(Context context, boolean keepVpn) {
        if (!keepVpn) {
            stopVpn();
        }
        unbindServiceAsync(context);
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    /**
     * Locks on the instance, as connect and connectOrFetch do.
     */
    public synchronized void clearTask() {
        connectTask = null;
    }

    @Override
    public void updateState(final String state, final String message, final int error, final de.blinkt.openvpn.core.ConnectionStatus level, final Intent intent) {
        stateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleStateEvent(state, message, error, level, intent);
            }
        });
    }

    @Override
    public void newLog(LogItem log) {
    }

    @Override
    public void setConnectedVPN(String message) {
    }

    @Override
    public void updateByteCount(final long received, final long sent, final long receivedDiff, final long sentDiff) {
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // postTrafficEvent takes sent first, so the argument order here matches
                // TrafficUpdateEvent.
                postTrafficEvent(sent, received);
            }
        });
    }

    private void bindServiceAsync(Context context) {
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                bindVpnService(context);
            }
        });
    }

    public void unbindServiceAsync(Context context) {
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                unbindVpnService(context);
            }
        });
    }

    /**
     * An exception from unbindService is ignored, and the flag is cleared either way, so a later
     * unbind does not try again.
     */
    private void unbindVpnService(Context context) {
        if (serviceBound) {
            try {
                context.unbindService(serviceConnection);
            } catch (Throwable x) {

            }
            serviceBound = false;
        }
    }

    /**
     * Works like connect, but the caller supplies the request, protocol and premium flag, and the
     * task is a VpnConnector.
     */
    public synchronized Maybe<Boolean> connectOrFetch(ConnectRequest request, int protocol, boolean premium) {
        // server list must be fetched first
        if (serverRepository.isUnavailable()) {
            return fetchServers(appContext).flatMap(new Function<VpnGetServersResp, MaybeSource<Boolean>>() {
                @Override
                public MaybeSource<Boolean> apply(VpnGetServersResp resp) {
                    if (resp.isChinaIP != 0) {
                        return Maybe.error(new VpnException(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{})));
                    }
                    connectTask = new VpnConnector(appContext, request, protocol, premium);
                    return connectTask.run().doFinally(() -> clearConnectTask());
                }

                private void clearConnectTask() {
                    clearTask();
                }
            });
        }
        else {
            connectTask = new VpnConnector(appContext, request, protocol, premium);
            return connectTask.run().doFinally(() -> resetTaskAfterConnect());
        }
    }

    /****
     * 检查VPN是否已经连接上
     */
    public void checkAndRestart() {
        // Does nothing when no service is bound. If stopVPN(false) returns false, a full restart
        // follows. Any exception, including RemoteException, is dropped.
        try {
            IOpenVPNServiceInternal srv = VpnManager.vpnService;

            if (srv == null) {
                return;
            }

            if (!srv.stopVPN(false)) {
                restartVpn();
            }
        }
        catch (Throwable x) {

        }
    }

    public synchronized long getConnectCount() {
        return connectCount;
    }

    private synchronized void handleState(String state, String message, int error, de.blinkt.openvpn.core.ConnectionStatus level, Intent intent) {
        // Ignores a repeat of the same state name. Two CONNECTED reports in a row therefore count
        // one connection and store one timestamp.
        if (state.equals(currentState.stateName)) {
            return;
        }

        previousState = currentState;

        // The new status is built with previousState passed in.
        currentState = new ConnectionStatus(state, level, previousState);

        recordStateTime(previousState, currentState);

        switch (currentState.state) {
            case AUTH_FAILED: {
                // reconnect automatically, at most 6 times per hour
                if (connectTask == null && authFailCount < 6) {
                    // The retry goes through connect(), which sets connectTask, so a second
                    // AUTH_FAILED cannot start another attempt while this one runs.
                    authFailCount += 1;
                    connect().subscribe();
                }
            }
            break;
            case DISCONNECTED:
            case ERROR: {
                // AdController is told only when a connection actually happened since startup.
                if (lastConnectedAt > 0) {
                    AdController.getInstance().onVpnDisconnected();
                }

                ConnectRequest request = serverRepository.getSelection();
                if (lastConnectedAt > 0 && request != null) {

                    ServerEntry server = request.server;
                    // Without a server there is no session to record, so history is skipped.
                    if (server == null) {
                        break;
                    }

                    // The session's latency is the mean of its ping samples, and its duration is
                    // wall-clock seconds. For example, 90500 ms since lastConnectedAt gives 90.
                    long latency = averageLatency();

                    clearLatencies();

                    // store the finished session in the history
                    SessionInfo record = new SessionInfo(request.name, server == null ? -1 : server.serverId, server == null ? -1 : server.nodeId, request.premium, server == null ? null : request.isNameEmpty() ? null : server.countryCode, server == null ? null : server.nodeName, server == null ? null : server.serverName, server == null ? "" : server.ipv4Address, lastConnectedAt, (System.currentTimeMillis() - lastConnectedAt) / 1000, latency, false);

                    // The TypeToken keeps the element type, which plain List.class would lose, so
                    // Gson builds SessionInfo objects rather than maps.
                    Type listType = new TypeToken<ArrayList<SessionInfo>>() {}.getType();
                    String value = Prefs.getString(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    List<SessionInfo> sessions = gson.fromJson(value, listType);
                    sessions.add(record);

                    // above 20 entries, drop the first one that is not marked
                    if (sessions.size() > 20) {
                        // Removes the oldest entry that is not locked. With 21 entries whose first
                        // two are locked, the third goes. If all are locked, nothing is removed
                        // and the list grows.
                        for (Iterator<SessionInfo> it = sessions.iterator(); it.hasNext(); ) {
                            SessionInfo item = it.next();
                            if (!item.isLocked()) {
                                it.remove();
                                break;
                            }
                        }
                    }

                    // The whole list is written back as JSON under the same kind of key it was
                    // read from.
                    Prefs.putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), gson.toJson(sessions));
                }
            }
            break;
            case CONNECTED: {
                // reset the reconnect limit every hour
                if (SystemClock.elapsedRealtime() - startTime > 3600_000) {
                    authFailCount = 0;
                    startTime = SystemClock.elapsedRealtime();
                }
                // Equal state names are already filtered out. This check stops a different name
                // that maps to the same VpnState from counting as a new connection.
                if (previousState.state != currentState.state) {

                    connectCount += 1;

                    Prefs.putLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), connectCount);

                    // The first-connection timestamp is written only when the key is missing, so
                    // later connections keep the original value.
                    if (!Prefs.contains(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
                        Prefs.putLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                    }
                }

                // Updated on every entry into CONNECTED. It is the start time used for the next
                // session record.
                lastConnectedAt = System.currentTimeMillis();

                clearLatencies();
            }
            break;
            default: {

            }
        }

        // The running task hears about the change after the bookkeeping, so it sees counts and
        // history already updated.
        if (connectTask != null) {
            connectTask.onStateChanged(previousState, currentState);
        }

        // Posted for every accepted change, including states that need no special handling.
        EventBus.getDefault().post(new VpnStateChangedEvent(previousState, currentState));
    }

    private void handleStateEvent(String state, String message, int error, de.blinkt.openvpn.core.ConnectionStatus level, Intent intent) {
        handleState(state, message, error, level, intent);
    }

    private static void postTrafficEvent(final long sent, final long received) {
        EventBus.getDefault().post(new TrafficUpdateEvent(sent, received));
    }

    /**
     * Returns the shared status object under the instance lock. handleState replaces it rather
     * than changing it in place.
     */
    public synchronized ConnectionStatus getCurrentState() {
        return currentState;
    }

    // remembers when each state was last entered
    private void recordStateTime(ConnectionStatus previous, ConnectionStatus current) {

        long time = System.currentTimeMillis();
        if (!stateTimes.containsKey(current.state)) {
            stateTimes.put(current.state, time);
        } else if (previous.state != current.state) {
            stateTimes.put(current.state, time);
        }
    }

    /**
     * run starts the work and ends with a result or an error. onStateChanged receives every
     * transition while the task is the current connectTask.
     */
    public interface ConnectTask {
        Maybe<Boolean> run();

        void onStateChanged(ConnectionStatus previousState, ConnectionStatus currentState);
    }

    private Set<String> toStringSet(List<String> input) {
        ArraySet<String> result = new ArraySet<>();
        result.addAll(input);
        return result;
    }

    /**
     * When Preferences.getMMKV returns null, the value is not saved; removeSetting behaves the
     * same way.
     */
    private void saveStringSet(String key, Set<String> value) {
        MMKV mmkv = Preferences.getMMKV(appContext);
        if (mmkv != null) {
            mmkv.putStringSet(key, value);
        }
    }

    private void removeSetting(String key) {
        MMKV mmkv = Preferences.getMMKV(appContext);
        if (mmkv != null) {
            mmkv.remove(key);
        }
    }

    /**
     * Returns the saved long, or 0 when the key has never been written.
     */
    public long getLongSetting() {
        if (Prefs.contains(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
            return Prefs.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0L);
        } else {
            return 0;
        }
    }

    public int getServerCount() {
        return serverRepository.getServerCount();
    }

    public boolean isSelectionKeyEmpty() {
        String key = serverRepository.getSelectionKey();
        // A null key or one made only of whitespace both count as empty.
        return key == null || key.trim().isEmpty();
    }

    /**
     * Any exception from VpnStatus is reported as not active.
     */
    public boolean isVpnPrepared() {
        try {
            return VpnStatus.isVPNActive();
        } catch (Exception e) {
            return false;
        }
    }

    private void fetchConnectionConfig() {
        // The result is not returned: the request runs on its own, and errors are only printed.
        ServerApi.getConnectionConfig(appContext).subscribe(new MaybeObserver<VpnGetConnectionConfigResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(VpnGetConnectionConfigResp resp) {

                // Stores the config version. For each of the four lists that follow, a null value
                // deletes the local key, so a list the server drops is also cleared on the device.
                Prefs.putInt(StringCipher.decrypt(new byte[]{}, new byte[]{}), resp.config.version);

                // black apps/packages
                if (resp.config.blackApps != null) {
                    saveStringSet(StringCipher.decrypt(new byte[]{}, new byte[]{}), toStringSet(resp.config.blackApps));
                } else {
                    removeSetting(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }

                // white apps/packages
                if (resp.config.whiteApps != null) {
                    saveStringSet(StringCipher.decrypt(new byte[]{}, new byte[]{}), toStringSet(resp.config.whiteApps));
                } else {
                    removeSetting(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }

                if (resp.config.blackDomains != null) {
                    saveStringSet(StringCipher.decrypt(new byte[]{}, new byte[]{}), toStringSet(resp.config.blackDomains));
                } else {
                    removeSetting(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }

                if (resp.config.whiteDomains != null) {
                    saveStringSet(StringCipher.decrypt(new byte[]{}, new byte[]{}), toStringSet(resp.config.whiteDomains));
                } else {
                    removeSetting(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Emits one value per subscription. The value is an error when the VPN is not active, nothing
     * is selected, or the state is not CONNECTED; otherwise it is the ping result. The ping runs
     * on singleExecutor, and the value arrives on the Android main thread.
     */
    public Flowable<Long> measureLatency() {
        return Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) {
                if (emitter.isCancelled()) {
                    return;
                }

                ConnectRequest server = serverRepository.getSelection();

                if (!isVpnPrepared() || server == null || currentState.state != VpnState.CONNECTED) {
                    emitter.onError(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
                } else {

                    // -1 when the ping fails
                    long latency = -1L;

                    NetworkPingUtils.PingResult result = NetworkPingUtils.pingWithSettings(server.server);
                    if (result.success) {
                        // Only successful pings are added to the samples averaged into the session
                        // record, so -1 never lowers the average.
                        addLatency(result.latency);
                        latency = result.latency;
                    }

                    emitter.onNext(latency);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.from(singleExecutor)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a DisconnectWaiter as the current task, so it receives state changes until its Maybe
     * finishes.
     */
    public Maybe<Boolean> startDisconnect(Context context, boolean replaceConnection) {
        connectTask = new DisconnectWaiter(context, replaceConnection);
        return connectTask.run().doFinally(() -> resetTaskAfterConfig());
    }

    /**
     * Skips the server-list check that connect does and starts a VpnConnectTask at once.
     */
    public Maybe<Boolean> startDirectConnect(Context context, ConnectRequest request, int protocol, boolean premium) {
        connectTask = new VpnConnectTask(context, request, protocol, premium);
        return connectTask.run().doFinally(() -> resetTaskAfterStart());
    }

    public Maybe<VpnGetServersResp> fetchServers(final Context context) {
        // If no response arrives within 30 seconds, the request is replaced by an error. That
        // error, like any other, reaches the final doOnError and marks the repository disabled.
        return ServerApi.getServers(context).timeout(30L, TimeUnit.SECONDS, Maybe.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .flatMap(new Function<VpnGetServersResp, Maybe<VpnGetServersResp>>() {

                        @Override
                        public Maybe<VpnGetServersResp> apply(final VpnGetServersResp resp) {

                            // The response is stored before any follow-up request, so the
                            // selection refresh below sees the new servers.
                            serverRepository.applyServerResponse(resp);

                            if (serverRepository.isConnectionConfigOlderThan(resp.connectionConfigVersion)) {
                                // Started without waiting, so the returned Maybe does not depend
                                // on the config request.
                                fetchConnectionConfig();
                            }

                            // templates whose MD5 changed
                            ArrayList<String> list = serverRepository.getChangedTemplateMd5s(resp.templatesMD5);

                            // With no changed templates, the selection is refreshed and the
                            // response is emitted at once.
                            if (list == null || list.size() == 0) {
                                serverRepository.refreshSelection();
                                return Maybe.just(resp);
                            }

                            return ServerApi.getConfigTemplates(context, list).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                    .map(new Function<VpnGetConfigTemplatesResp, VpnGetServersResp>() {
                                        @Override
                                        public VpnGetServersResp apply(VpnGetConfigTemplatesResp templatesResp)  {
                                            serverRepository.updateConfigTemplates(templatesResp.templates);
                                            serverRepository.refreshSelection();
                                            return resp;
                                        }
                                    }).doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // A failed template request marks the repository
                                            // reserved, and onErrorReturnItem still emits the
                                            // server response, so connecting can go on.
                                            serverRepository.setReserved(true);
                                        }
                                    }).onErrorReturnItem(resp);
                        }


                    })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Catches errors from the request, from the timeout and from the flatMap
                        // step. Template failures are already turned into the response above and
                        // never get here.
                        serverRepository.setDisabled(true);
                    }
                });
    }
}
