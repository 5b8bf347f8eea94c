/*
 * Stateless apart from what is kept in Prefs (one flag per tip, the rated flag and the rating
 * counter) and two shared statics, a cached thread pool and a Random. Account checks all go
 * through isPaid, which asks CoreManager on every call, so isNoAD and getVipType follow a change
 * of account type at once. The dialog and tip helpers return silently when the activity is null or
 * finishing. rateUs sets the flag that makes shouldRateUs stop counting and answer false.
 */
package com.fenralin.fast.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fenralin.fast.R;
import com.fenralin.fast.activity.PricePlanActivity;
import com.fenralin.fast.activity.WebActivity;
import com.fenralin.fast.core.CoreManager;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.vpn.ConnectRequest;
import app.vpn.VpnManager;
import prefs.Prefs;

/**
 * The VPN app's shared helpers: account state (paid / no ads), analytics log, latency grading,
 * one-time tips, the VIP page, sharing, rating, feedback and small dialogs.
 */
public final class MiscUtil {
    /**
     * Log tag of every line written by logFAEvent, including the share, rating and feedback
     * events.
     */
    private static final String TAG = "FA";
    /**
     * A tip's flag key is this prefix plus its id, so tip id welcome is stored as
     * tip_shown_welcome.
     */
    private static final String KEY_TIP_PREFIX = "tip_shown_";
    private static final String KEY_RATED = "rated";
    /**
     * Number of shouldRateUs calls made while unrated; nothing in this class resets it.
     */
    private static final String KEY_RATE_CHECKS = "rate_checks";
    // a rating is asked for on every third connection report until the user has rated
    private static final int RATE_EVERY = 3;
    // latency (ms) up to which a connection counts as fast / normal
    private static final long FAST_LATENCY_MS = 150L;
    private static final long NORMAL_LATENCY_MS = 400L;

    /**
     * Cached pool behind execute: idle threads are reused and a new thread starts whenever all are
     * busy, so concurrent tasks are unbounded.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Random random = new Random();

    public enum SpeedType {
        FAST, NORMAL, SLOW
    }

    private MiscUtil() {
    }

    /**
     * Writes an analytics event to the log: the event name, then the parameters as name/value
     * pairs (an odd last value is logged on its own).
     */
    public static void logFAEvent(String event, Object... params) {
        // String.valueOf turns a null event into the text null. Example: event connect with params
        // server, us, ok gives connect {server=us, ok}.
        StringBuilder sb = new StringBuilder(String.valueOf(event));
        if (params != null) {
            // Steps two at a time: even indexes are names and the following odd index is their
            // value. A null params array logs the event name alone.
            for (int i = 0; i < params.length; i += 2) {
                sb.append(i == 0 ? " {" : ", ").append(params[i]);
                if (i + 1 < params.length) {
                    sb.append('=').append(params[i + 1]);
                }
            }
            if (params.length > 0) {
                sb.append('}');
            }
        }
        Log.i(TAG, sb.toString());
    }

    public static boolean isPaid(Context context) {
        return CoreManager.getInstance(context).getAccountType() == CoreManager.AccountType.PAID;
    }

    public static boolean isNotPaid(Context context) {
        return !isPaid(context);
    }

    /** A paid account sees no ads. */
    public static boolean isNoAD(Context context) {
        return isPaid(context);
    }

    /** The account type sent with every backend request: 1 paid, 0 free. */
    public static int getVipType(Context context) {
        return isPaid(context) ? 1 : 0;
    }

    /** Whether the server of the current selection is a VIP one. */
    public static boolean isCurrentVpnVipServer() {
        // A missing selection counts as not VIP.
        ConnectRequest selection = VpnManager.getServerRepository().getSelection();
        return selection != null && selection.isPremium();
    }

    /**
     * The latency shown for a VIP server: paid users are shown 40% less than measured, users who
     * unlocked VIP with a reward 20% less.
     */
    public static long getVipFakeSpeed(boolean paid, long latencyMs) {
        // Multiplying before dividing keeps integer precision: 250 ms gives 150 when paid and 200
        // otherwise, and 7 ms gives 4 and 5.
        return paid ? latencyMs * 6 / 10 : latencyMs * 8 / 10;
    }

    public static SpeedType checkSpeedType(long latencyMs) {
        // Both limits are inclusive: 150 is FAST, 151 and 400 are NORMAL, and 401 is SLOW. Zero or
        // negative latency counts as FAST.
        if (latencyMs <= FAST_LATENCY_MS) {
            return SpeedType.FAST;
        }
        if (latencyMs <= NORMAL_LATENCY_MS) {
            return SpeedType.NORMAL;
        }
        return SpeedType.SLOW;
    }

    public static boolean isTipShown(String tipId) {
        // False until setTipShown stores true for the same id; the flag persists and is never
        // cleared here.
        return Prefs.getBoolean(KEY_TIP_PREFIX + tipId, false);
    }

    public static void setTipShown(String tipId) {
        Prefs.putBoolean(KEY_TIP_PREFIX + tipId, true);
    }

    /** A tip above the anchor; onDismiss runs when it is closed. */
    public static void showActionTip(Activity activity, View anchor, String text, Runnable onDismiss) {
        showTipPopup(activity, anchor, text, onDismiss, Gravity.TOP);
    }

    /** A tip centred on the anchor; onDismiss runs when it is closed. */
    public static void showMiddleTip(Activity activity, View anchor, String text, Runnable onDismiss) {
        showTipPopup(activity, anchor, text, onDismiss, Gravity.CENTER);
    }

    /** A tip below the anchor. */
    public static void showTip(Activity activity, View anchor, String text) {
        showTipPopup(activity, anchor, text, null, Gravity.BOTTOM);
    }

    private static void showTipPopup(Activity activity, View anchor, String text, Runnable onDismiss, int gravity) {
        // Nothing is shown and onDismiss never runs when there is no live activity or anchor.
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        TextView tipView = new TextView(activity);
        // Converts 10 dp to pixels for the current density, e.g. 20 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setText(text);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC000000);
        // Focusable, so the back key closes the popup; with the transparent background below,
        // touches outside close it too.
        PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // Every way of closing (tap, back or outside touch) ends in dismiss, and therefore in
        // onDismiss when one is given.
        tipView.setOnClickListener(v -> popup.dismiss());
        if (onDismiss != null) {
            popup.setOnDismissListener(onDismiss::run);
        }
        // Deferred until the anchor is laid out, so its width and height are real. The checks skip
        // showing if the activity finished or the anchor left its window meanwhile, since a popup
        // needs a window token.
        anchor.post(() -> {
            if (activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centres horizontally: an anchor of 300 px and a tip of 100 px give an offset of 100,
            // and a wider tip gives a negative offset.
            int xOff = (anchor.getWidth() - tipView.getMeasuredWidth()) / 2;
            int yOff;
            if (gravity == Gravity.TOP) {
                // showAsDropDown starts below the anchor, so moving up by both heights puts the
                // tip's bottom on the anchor's top; heights 80 and 40 give -120.
                yOff = -anchor.getHeight() - tipView.getMeasuredHeight();
            } else if (gravity == Gravity.CENTER) {
                // The same heights give -60, placing the tip from 20 to 60 px into the 80 px
                // anchor, centred vertically.
                yOff = -(anchor.getHeight() + tipView.getMeasuredHeight()) / 2;
            } else {
                // Bottom places the tip directly under the anchor.
                yOff = 0;
            }
            popup.showAsDropDown(anchor, xOff, yOff);
        });
    }

    /** Offers the VIP plans: OK opens the plan page. */
    public static void showBuyVip(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancel has no listener and just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startVipActivity(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void startVipActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PricePlanActivity.class));
    }

    /** A VIP server needs a paid account: a free user is sent to the plan page first. */
    public static void checkVipServerThen(Activity activity, boolean vip, Runnable then) {
        // then runs in every case; the plan page is started before it only for a VIP server and an
        // unpaid account.
        if (vip && activity != null && isNotPaid(activity)) {
            startVipActivity(activity);
        }
        then.run();
    }

    private static String storeUrl(Context context) {
        // Web address of this package's store page, shared by tellFriend and used by rateUs when
        // no app opens the market scheme.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /** Shares the app's name and its store page. */
    public static void tellFriend(Activity activity) {
        // activity must not be null; the chooser lets the user pick any app that accepts plain
        // text.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + storeUrl(activity));
        try {
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            logFAEvent("share_failed", "error", e.getMessage());
        }
    }

    /** Opens the privacy policy, whose address is a setting of the build (see strings). */
    public static void openPrivacyPolicy(Activity activity) {
        if (activity == null) {
            return;
        }
        WebActivity.start(activity, activity.getString(R.string.privacy_policy), activity.getString(R.string.privacy_policy_url));
    }

    /** Opens the app's store page to rate it and remembers that the user did. */
    public static void rateUs(Activity activity) {
        // Stored before any launch, so the user counts as rated and shouldRateUs stops asking even
        // if no store could be opened.
        Prefs.putBoolean(KEY_RATED, true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(activity))));
            } catch (ActivityNotFoundException e2) {
                logFAEvent("rate_failed", "error", e2.getMessage());
            }
        }
    }

    public static boolean isRated() {
        return Prefs.getBoolean(KEY_RATED, false);
    }

    /** Called once per connection report: true on every third one until the user has rated. */
    public static boolean shouldRateUs() {
        if (isRated()) {
            return false;
        }
        // Counts this call first: the first three calls store 1, 2 and 3, only the third answers
        // true, and the sixth is the next.
        int checks = Prefs.getInt(KEY_RATE_CHECKS, 0) + 1;
        Prefs.putInt(KEY_RATE_CHECKS, checks);
        return checks % RATE_EVERY == 0;
    }

    /** A random element of the choices, or -1 when there is none. */
    public static int randomChoose(int[] choices) {
        if (choices == null || choices.length == 0) {
            return -1;
        }
        // Each element is equally likely; duplicates in the array raise that value's odds.
        return choices[random.nextInt(choices.length)];
    }

    /** Asks for feedback text and sends it to the analytics log. */
    public static void showFeedbackDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setMinLines(3);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feedback)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is trimmed, and a blank entry is dropped with no log and no
                    // thank-you toast.
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty()) {
                        logFAEvent("feedback", "text", text);
                        Toast.makeText(activity, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String getShortTimeText(long millis) {
        // Negative input counts as zero. 65,000 ms gives 01:05 and 3,725,000 ms gives 1:02:05;
        // seconds are truncated, so 1,999 ms gives 00:01.
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            // Locale.ENGLISH keeps ASCII digits whatever the device language.
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /** Runs the work on the shared background pool. */
    public static void execute(Runnable runnable) {
        // Fire and forget: no result or exception reaches the caller, and the task runs on a pool
        // thread, not the UI thread.
        executor.execute(runnable);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Uses the deprecated NetworkInfo API; no active network means not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A yes/no dialog: OK runs ok, Cancel (or backing out) runs cancel. */
    public static void confirmDialog(Activity activity, int titleRes, int contentRes, Runnable ok, Runnable cancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // ok and cancel must be non-null. Button clicks dismiss without cancelling, so the cancel
        // listener fires only for back or outside taps, and cancel runs at most once per dialog.
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(contentRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ok.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancel.run())
                .setOnCancelListener(dialog -> cancel.run())
                .show();
    }
}
