/*
 * Lets subclasses queue actions on the main thread under a message id, and drops every queued
 * action when the view leaves its window. postDelayedAction wraps the action in a Message on the
 * shared mainHandler, so that the action can later be removed by that id.
 */
package app.browser.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the browser's tab and tab-overview views: a FrameLayout with a main-thread handler on
 * which delayed actions are queued under a message id, so that a pending action can be dropped
 * with {@code mainHandler.removeMessages(id)}.
 */
public class BaseBrowserView extends FrameLayout {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseBrowserView(Context context) {
        super(context);
    }

    public BaseBrowserView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Runs the action after delayMillis, queued under the message id what. */
    public void postDelayedAction(int what, long delayMillis, Function0<Unit> action) {
        // Message.obtain takes a pooled Message, and the action runs as its callback when the main
        // looper handles it.
        Message message = Message.obtain(mainHandler, action::invoke);
        message.what = what;
        mainHandler.sendMessageDelayed(message, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending message and callback of this handler, so no queued
        // action runs after detach.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
