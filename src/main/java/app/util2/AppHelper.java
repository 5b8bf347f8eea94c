/*
 * Static and singleton helpers for activities: window transitions, orientation, status-bar
 * styling, system bar heights, home-screen shortcuts to one page, storage paths, ids, favicon urls
 * and vibration. The constructor is private, so instance methods are reached through INSTANCE, and
 * static helpers such as runOnBackground and getFaviconUrl also go through it. Background work
 * shares one fixed pool of three threads, so a task sent while three are running waits in the
 * pool's queue. The path helpers build on each other: getCacheDir appends to getAppRootPath, which
 * appends to getExternalStoragePath.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.model.Website;

import res.AnimRes;
import res.DrawableRes;
import res.StringRes;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AppHelper {

    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Shared by every runOnBackground caller, including FaviconCache's cleanup; its threads are
     * not stopped by this class.
     */
    private static final Executor executor = Executors.newFixedThreadPool(3);

    private AppHelper() {
    }

    public final void applyNoTransition(Activity activity) {
        // The same animation is used for enter and exit, so the switch shows no visible movement.
        int n = AnimRes.transition_none;
        activity.overridePendingTransition(n, n);
    }

    public final void applySlideTransition(Activity activity) {
        activity.overridePendingTransition(AnimRes.transition_enter, AnimRes.transition_exit);
    }

    public final void applyFadeTransition(Activity activity) {
        activity.overridePendingTransition(AnimRes.transition_enter, AnimRes.transition_exit);
    }

    /**
     * Finishes the activity and also removes its task from the recents list.
     */
    public final void finishTask(Activity activity) {
        activity.finishAndRemoveTask();
    }

    public static void runOnBackground(Runnable runnable) {
        INSTANCE.getExecutor().execute(runnable);
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // getIdentifier returns 0 when the platform has no such dimen, and
            // getDimensionPixelSize then throws, which sends control to the fallback.
            return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Throwable th) {
            // A 24dp fallback; for example, at density 3.0 this is 72 pixels, if DimenUtils scales
            // by density.
            return DimenUtils.dpToPx(context, 24.0f);
        }
    }

    /**
     * On any lookup failure the caller's value fallback is returned unchanged, so the caller chooses the
     * fallback, e.g. 0.
     */
    public static int getNavigationBarHeight(Context context, int fallback) {
        try {
            return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        } catch (Throwable th) {
            return fallback;
        }
    }

    /**
     * With a storage path of /sdcard this gives "/sdcard/myroot/.cache/"; if that path lookup
     * fails it gives "/myroot/.cache/".
     */
    public static String getCacheDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(INSTANCE.getAppRootPath());
        sb.append(".cache");
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * Does nothing when there is no shortcut service or the launcher cannot pin; launcher errors
     * while pinning are swallowed.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void requestPinShortcut(Context context, Class<?> shortcutClass) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (!(shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported())) {
            Intent mainIntent = new Intent(context, shortcutClass);
            mainIntent.setAction(Intent.ACTION_VIEW);
            // The launched activity reads these extras to decide which page to open; the shortcut
            // id "my_games" is fixed, so repeated requests refer to the same shortcut.
            mainIntent.putExtra("GoToBrowser", true);
            mainIntent.putExtra("EXTRA_PAGE_TYPE", 103);

            String name = context.getString(StringRes.games_name);

            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "my_games")
                    .setIcon(Icon.createWithResource(context, DrawableRes.ic_games))
                    .setDisabledMessage(name)
                    .setLongLabel(name)
                    .setShortLabel(name)
                    .setIntent(mainIntent)
                    .build();
            try {
                // The result intent is wrapped in an immutable broadcast PendingIntent, which the
                // system fires once the user confirms the pin.
                shortcutManager.requestPinShortcut(shortcut, PendingIntent.getBroadcast(context, 0, shortcutManager.createShortcutResultIntent(shortcut), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Older route that asks the launcher through a broadcast; unlike requestPinShortcut it sets no
     * GoToBrowser extra and checks for no support, and it returns the broadcast intent it sent.
     */
    @SuppressWarnings("deprecation")
    public static Intent addLauncherShortcut(Context context, boolean z, Class<?> shortcutClass) {
        Intent mainIntent = new Intent(context, shortcutClass);
        mainIntent.setAction(Intent.ACTION_VIEW);
        mainIntent.putExtra("EXTRA_PAGE_TYPE", 103);

        String name = context.getString(StringRes.games_name);

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second copy if the shortcut is already there.
        intent.putExtra("duplicate", false);
        intent.putExtra("android.intent.extra.shortcut.INTENT", mainIntent);
        intent.putExtra("android.intent.extra.shortcut.NAME", name);
        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, DrawableRes.ic_games));
        context.sendBroadcast(intent);
        return intent;
    }

    public final boolean isLandscape(Context context) {
        // Any configuration orientation other than the portrait value counts as landscape, an
        // undefined orientation included.
        return context.getResources().getConfiguration().orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public final void setLandscape(Activity activity) {
        try {
            // Sets the orientation only when it differs from the current request, so an activity
            // already in landscape is not asked again; any failure is ignored.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Throwable th) {
        }
    }

    public final void setPortrait(Activity activity) {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable th) {
        }
    }

    public final void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status flag would stop the colour from showing, and the system bar
            // flag must be set for setStatusBarColor to draw.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decorView = window.getDecorView();
            // Clears the earlier layout flags, so a layout-fullscreen state set by
            // setTransparentStatusBar is undone.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public final void setTransparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = activity.getWindow().getDecorView();
        // The content is laid out under a see-through status bar; LAYOUT_STABLE keeps the insets
        // fixed while system bars show or hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public final String getExternalStoragePath() {
        try {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Exception e) {
            // On failure the empty string is returned, so the paths built on it start at the root
            // separator.
            return "";
        }
    }

    public final String getAppRootPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(getExternalStoragePath());
        sb.append(File.separator);
        sb.append("myroot");
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * A random UUID without its hyphens: 36 characters less 4 hyphens gives 32 hex characters.
     */
    public final String generateUniqueId() {
        String uuid = UUID.randomUUID().toString();
        return kotlin.text.StringsKt.replace(uuid, "-", "", false);
    }

    public final String buildFaviconUrl(Website website) {
        StringBuilder sb = new StringBuilder();
        // The website url is added after domain_url= as it stands; sz=64 asks the service for a
        // 64-pixel icon.
        sb.append("https://www.google.com/s2/favicons?sz=64&domain_url=");
        sb.append(website.getUrl());
        return sb.toString();
    }

    public final Executor getExecutor() {
        return executor;
    }

    public static String getFaviconUrl(Website website) {
        return INSTANCE.buildFaviconUrl(website);
    }

    @SuppressWarnings("deprecation")
    public final void vibrate(Vibrator vibrator, long[] timings) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the timing pattern once; both branches use the same
                // pattern, and any error from the vibrator is ignored.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, -1));
            } else {
                vibrator.vibrate(timings, -1);
            }
        } catch (Throwable th) {
        }
    }

}
