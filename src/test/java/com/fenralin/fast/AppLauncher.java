/*
 * Starts the app under Robolectric the way a device would, and reads what it shows.
 * createProviders resets process-wide startup state and creates the manifest's content providers
 * once per application object. launch builds an explicit activity through its setup and drains the
 * main looper; follow keeps launching what the front activity started, and start chains these from
 * the launcher intent. The choreographer stays paused, so time moves only through runFor, which
 * advances the main looper in 100 ms steps with short real sleeps so worker threads can post back.
 */
package com.fenralin.fast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the launcher activity, then each activity it starts in turn. */
public final class AppLauncher {
    // the application whose content providers are created
    private static Application hosted;

    private AppLauncher() {
    }

    /**
     * The host's part that Robolectric skips: Android creates the manifest's content providers as the
     * process starts (androidx.startup's InitializationProvider sets up ProcessLifecycleOwner). The
     * process-wide state they set up outlives a test here, so it is first put back as a new process has it.
     */
    public static void createProviders() {
        Application app = RuntimeEnvironment.getApplication();
        // The static field ties the work to the application object. Later launches in the same
        // test return here, while a new application, as each Robolectric test gets, is reset and
        // gets its providers again.
        if (hosted == app) {
            return;
        }
        hosted = app;
        try {
            createProviders(app);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nulls the startup singleton so the next InitializationProvider builds a fresh one instead of
     * reusing the one already set up, then creates every provider the manifest declares.
     */
    @SuppressWarnings("unchecked")
    private static void createProviders(Application app) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        set(Class.forName("androidx.startup.AppInitializer"), null, "sInstance", null);
        // The process owner survives across tests. Zero counters with pause and stop marked as
        // sent are what it holds before any activity has started, so the next start is counted
        // from nothing.
        Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        set(owner.getClass(), owner, "startedCounter", 0);
        set(owner.getClass(), owner, "resumedCounter", 0);
        set(owner.getClass(), owner, "pauseSent", true);
        set(owner.getClass(), owner, "stopSent", true);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Each provider is built from its class name and created with the manifest's
            // ProviderInfo. A class that cannot be loaded surfaces as the IllegalStateException
            // above.
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * getDeclaredField sees only fields declared by type itself, so type must be the declaring
     * class; target is null for a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Resolves the launcher activity within the app's own package and makes the intent explicit,
     * because launch reads the class from its component.
     */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Runs the main looper, then follows every activity started, and answers the one in front. */
    public static Activity start() throws ClassNotFoundException {
        return follow(launch(launcherIntent()));
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        createProviders();
        // frames run only as the clock moves on: the screens' endless animations would keep idle() busy for ever
        ShadowChoreographer.setPaused(true);
        // The intent must name a component: the activity class is loaded from it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Only tasks already due run here; the clock does not move, so delayed work waits for
        // runFor.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static Activity follow(Activity front) throws ClassNotFoundException {
        Intent next;
        // Each front yields only its next started intent. An intent without a component is still
        // taken off the list and ends the chain.
        while ((next = shadowOf(front).getNextStartedActivity()) != null && next.getComponent() != null) {
            front = launch(next);
        }
        return front;
    }

    /** Lets time pass on the main looper, a tenth of a second at a time, while the background work answers. */
    public static void runFor(Duration simulated) throws InterruptedException {
        // A duration is covered in whole steps, rounded up: 1500 ms runs 15 steps with 150 ms of
        // real sleep, 50 ms still runs one full step, and zero runs none.
        for (long step = 0; step < simulated.toMillis(); step += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The list's row at the position, once the list is laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // A measure with zero specs followed by a fixed 1080 by 1920 layout makes the list bind
        // holders for the rows that fit. A position outside that area has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that the visible views of the activity's window show. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the visible views under root (e.g. a dialog's window) show. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts come depth first, a parent before its children and children in index order; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
