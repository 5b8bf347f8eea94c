/*
 * Keeps one shared controller that, once init registers it with the Application, tracks every live
 * activity and, separately, every BrowserScreen activity. Each is added on creation and removed on
 * destruction, so list order follows creation time. It also holds a key-to-object map for handing
 * values between screens, where putPending stores and takePending removes. Event logging and
 * deferred activity work go to the HostCallbacks given to init. Until init runs, callbacks is null
 * and trackEvent or runOnActivity would throw a NullPointerException.
 */
package app.browser.window2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.browser.base.DatabaseProvider;

import download.DownloadManager;

import settings.SettingsInitializer;

import startup.AppInitializer;

import ui.BrowserScreen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide singleton that records live activities in creation order through lifecycle
 * callbacks. It keeps a separate list of BrowserScreen instances.
 */
public class AppController implements Application.ActivityLifecycleCallbacks {
    private static final AppController instance = new AppController();
    private final ArrayList<Activity> activities;
    private final ArrayList<Activity> browserActivities;
    /**
     * Insertion-ordered; putting an existing key replaces its value.
     */
    private final LinkedHashMap<String, Object> pendingValues;
    private Application application;
    private HostCallbacks callbacks;

    public AppController() {
        new Handler();
        this.pendingValues = new LinkedHashMap<>();
        this.browserActivities = new ArrayList<>();
        this.activities = new ArrayList<>();
    }

    public static AppController getInstance() {
        return instance;
    }

    private final Map<String, Object> getPendingValues() {
        return pendingValues;
    }

    /**
     * Removes the entry, so each value can be taken once and a missing key yields null; the
     * unchecked cast means a wrong T only fails where the caller uses the result.
     */
    public <T> T takePending(String key) {
        return (T) getPendingValues().remove(key);
    }

    /**
     * Lifecycle callbacks are registered before the database and initializers run, so activities
     * created during or after this setup are tracked.
     */
    public void init(Application application, HostCallbacks callback) {
        this.application = application;
        this.callbacks = callback;
        application.registerActivityLifecycleCallbacks(this);
        DatabaseProvider.initDatabase(application);
        AppInitializer.initialize();
        SettingsInitializer.initialize(this.application);
        DownloadManager.init();
    }

    public boolean isBrowserActivity(Activity activity) {
        return activity instanceof BrowserScreen;
    }

    public void trackEvent(String key, Object... value) {
        callbacks.logEvent(key, value);
    }

    public void putPending(String key, Object value) {
        getPendingValues().put(key, value);
    }

    /**
     * Picks the last browser activity in the list, the most recently created one not yet
     * destroyed, and starts a new instance of its class; returns false without starting anything
     * when there is none.
     */
    public boolean relaunchTopActivity(Context context) {
        if (browserActivities.isEmpty()) {
            return false;
        }
        Activity browserActivity = browserActivities.get(browserActivities.size() - 1);

        Intent intent = new Intent(context, browserActivity.getClass());
        // Android requires this flag to start an activity from a context that is not an Activity,
        // and the given context may be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void runOnActivity(Activity activity, Runnable run) {
        callbacks.runWhenReady(activity, run);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // References are held until onActivityDestroyed, so both lists contain only activities not
        // yet destroyed.
        activities.add(activity);
        if (isBrowserActivity(activity)) {
            browserActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (isBrowserActivity(activity)) {
            browserActivities.remove(activity);
        }
    }

    public interface HostCallbacks {
        void logEvent(String event, Object... params);

        void runWhenReady(Activity activity, Runnable runnable);
    }
}
