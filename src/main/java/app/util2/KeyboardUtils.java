/*
 * Measures the soft keyboard from the gap between the decor view's bottom and the visible window
 * frame, and reports changes through global-layout listeners on the content view.
 * addKeyboardListener registers each listener and records it per activity, so
 * stopObservingKeyboard can later remove them together. The observe methods wrap a callback that
 * receives the showing state and not the height. Two static values are shared across every
 * activity and listener: the baseline gap in lastKeyboardHeight and the skipNextCallback flag.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class KeyboardUtils {
    /**
     * The last gap seen while it was no larger than the system bars, i.e. the baseline with the
     * keyboard hidden; updated by each getKeyboardHeight call.
     */
    private static int lastKeyboardHeight = 0;

    public static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        decorView.getBottom();
        // With the keyboard hidden the gap is about the navigation bar's height; while the
        // keyboard is open it also includes the keyboard.
        int gap = Math.abs(decorView.getBottom() - rect.bottom);
        // E.g. status 63 and navigation 126 give a 189 limit: a hidden gap of 126 is stored as the
        // baseline and 0 returned; an open gap of 900 returns 900 - 126 = 774.
        if (gap > (AppHelper.getNavigationBarHeight(activity, 0) + AppHelper.getStatusBarHeight(activity))) {
            return gap - lastKeyboardHeight;
        }
        lastKeyboardHeight = gap;
        return 0;
    }

    public static boolean isKeyboardShowing(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The content view is cast to FrameLayout and must exist, or this throws.
     */
    public static void addKeyboardListener(Activity activity, Consumer<Integer> consumer) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout frameLayout = (FrameLayout) activity.getWindow().findViewById(android.R.id.content);
        // Captured once at registration: the callback then runs on every layout pass whose height
        // differs from this first value, not only when it changes.
        final int keyboardHeight = getKeyboardHeight(activity);
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            int currentHeight = getKeyboardHeight(activity);
            if (currentHeight != keyboardHeight && consumer != null) {
                // Measures again for the value passed on, and each measurement may update the
                // shared baseline.
                consumer.accept(getKeyboardHeight(activity));
            }
        };
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        rememberListener(activity, listener);
    }

    /**
     * The global-layout listeners addKeyboardListener registered, per activity, so
     * stopObservingKeyboard can remove them. The listeners are held weakly: each captures its
     * activity, and the view tree keeps it alive while it is registered.
     */
    private static final Map<Activity, List<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>>> layoutListeners = new WeakHashMap<>();

    /**
     * Synchronized with stopObservingKeyboard on the class, so adding and removing for an activity
     * do not interleave.
     */
    private static synchronized void rememberListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        List<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> listeners = layoutListeners.get(activity);
        if (listeners == null) {
            listeners = new ArrayList<>();
            layoutListeners.put(activity, listeners);
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Removes every keyboard listener that observeKeyboard, observeKeyboardState or
     * addKeyboardListener registered for this activity; later keyboard changes reach no callback.
     * The shape follows observeKeyboardStateDefault's (a callback, default-argument bits, and a
     * marker); the only caller passes no callback, and callback and marker are not read.
     */
    public static synchronized void stopObservingKeyboard(Activity activity, kotlin.jvm.functions.Function1<Boolean, ?> callback, int mask, Object marker) {
        // The entry is removed first, so a second call finds nothing; if the view is gone or its
        // observer is dead, the listeners are just dropped.
        List<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> listeners = layoutListeners.remove(activity);
        if (listeners == null) {
            return;
        }
        View content = activity.getWindow().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ViewTreeObserver observer = content.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        for (WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference : listeners) {
            ViewTreeObserver.OnGlobalLayoutListener listener = reference.get();
            if (listener != null) {
                observer.removeOnGlobalLayoutListener(listener);
            }
        }
    }

    /**
     * Public and shared: when set, the next notifyKeyboardChange from any observer is swallowed
     * and the flag is reset.
     */
    public static boolean skipNextCallback;

    /**
     * The height is ignored; the showing state is measured again with isKeyboardShowing.
     */
    private static void notifyKeyboardChange(Consumer<Boolean> consumer, Activity activity, Integer height) {
        if (skipNextCallback) {
            skipNextCallback = false;
        } else {
            consumer.accept(isKeyboardShowing(activity));
        }
    }

    public static void observeKeyboard(Activity activity, Consumer<Boolean> consumer) {
        // Set before registering, so the first change reported after this call is not delivered; a
        // later observeKeyboard sets it again for every observer.
        skipNextCallback = true;
        addKeyboardListener(activity, height -> notifyKeyboardChange(consumer, activity, height));
    }

    public static void observeKeyboardState(Activity activity, Consumer<Boolean> consumer) {
        addKeyboardListener(activity, height -> notifyKeyboardState(consumer, activity, height));
    }

    /**
     * Unlike notifyKeyboardChange, this reports each change with no skipping.
     */
    private static void notifyKeyboardState(Consumer<Boolean> consumer, Activity activity, Integer height) {
        consumer.accept(isKeyboardShowing(activity));
    }

    /**
     * When bit 2 of mask is set, the callback is replaced with null, and keyboard changes reach no
     * callback. marker is not read.
     */
    public static void observeKeyboardStateDefault(Activity activity, kotlin.jvm.functions.Function1<Boolean, ?> callback, int mask, Object marker) {
        kotlin.jvm.functions.Function1<Boolean, ?> callbackOrNull = (mask & 2) != 0 ? null : callback;
        observeKeyboardState(activity, showing -> invokeCallback(callbackOrNull, showing));
    }

    private static void invokeCallback(kotlin.jvm.functions.Function1<Boolean, ?> callback, Boolean showing) {
        if (callback != null) {
            callback.invoke(showing);
        }
    }

    /**
     * Flag 0 asks for the keyboard with no extra options; the view usually needs focus for it to
     * appear, and errors are ignored.
     */
    public static void showKeyboard(View view) {
        try {
            Object systemService = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, 0);
            }
        } catch (Throwable th) {
        }
    }

    public static void hideKeyboardForView(View view) {
        try {
            Object systemService = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable th) {
        }
    }
}
