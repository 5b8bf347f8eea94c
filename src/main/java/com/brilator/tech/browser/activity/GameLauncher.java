/*
 * A short-lived activity that reopens the shortcut game list and then closes itself. onCreate sets
 * page type 103 and calls Companion.start with this activity as the context and newTask false. If
 * AppController's relaunchTopActivity returns false, start opens ShortcutGameListActivity with
 * EXTRA_PAGE_TYPE 103. finishBack then closes this activity either way. GameListActivity's
 * shortcut dialog uses this class as the shortcut target.
 */
package com.brilator.tech.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.browser.base.PageTypeActivity;

import app.browser.window2.AppController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util2.AppHelper;

public final class GameLauncher extends PageTypeActivity {
    public static final Companion companion = new Companion(null);

    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * If relaunchTopActivity returns true, nothing new is started. newTask adds
         * FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an Activity.
         */
        public final void start(Context context, boolean newTask) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!AppController.getInstance().relaunchTopActivity(context)) {
                Intent intent = new Intent(context, ShortcutGameListActivity.class);
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // This is the same page type value that onCreate passes to setPageType, so the
                // list opens with the same page type as this activity.
                intent.putExtra("EXTRA_PAGE_TYPE", 103);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppHelper.INSTANCE.setTransparentStatusBar(this);
        setPageType(103);
        // newTask is false because this is an Activity, which can start another activity without
        // the flag.
        companion.start(this, false);
        finishBack();
    }
}
