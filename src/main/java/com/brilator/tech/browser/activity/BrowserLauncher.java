/*
 * Acts as a pass-through screen that shows nothing. onCreate makes the status bar transparent,
 * sets page type 102 and starts BrowserActivity through Companion.start, passing the same page
 * type as an extra. It then finishes itself right away, so only the browser stays open.
 * Companion.start adds FLAG_ACTIVITY_NEW_TASK, so it also works when called from any Context.
 */
package com.brilator.tech.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.browser.base.PageTypeActivity;
import app.util2.AppHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserLauncher extends PageTypeActivity {

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, BrowserActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when start is called
            // from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The value matches the setPageType(102) in onCreate, so the browser is started with
            // the same page type.
            intent.putExtra("EXTRA_PAGE_TYPE", 102);
            context.startActivity(intent);
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.INSTANCE.setTransparentStatusBar(this);
        setPageType(102);
        // Here the context is this activity, but the NEW_TASK flag is added anyway.
        Companion.start(this);
        // Finishing right after the start keeps this screen out of the back stack.
        finishBack();
    }
}
