/*
 * The game scene used in the shortcut flow. Its start mirrors GameSceneActivity's but targets this
 * class, putting the Game pending under EXTRA_VALUE, the key that the inherited loadPendingGame
 * reads in onCreate. Leaving the scene finishes the whole task instead of returning to a previous
 * screen. A new intent that finds a pending Game passes it to switchGame, which reloads only when
 * the game id differs from the current one.
 */
package com.brilator.tech.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.browser.base.PageTypeActivity;

import app.browser.window2.AppController;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.Game;

import app.util2.AppHelper;

public final class ShortcutGameSceneActivity extends GameSceneActivity {
    public static final Companion companion = new Companion(null);

    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, Game game, boolean newTask) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(game, "game");
            AppController.getInstance().putPending("EXTRA_VALUE", game);
            Intent intent = new Intent(context, ShortcutGameSceneActivity.class);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            PageTypeActivity.putPageTypeExtra(intent, context);
            context.startActivity(intent);
        }
    }

    @Override
    public void exitScene() {
        // Called from the inherited onBackPressed, so while the controller is in game mode a back
        // press still does nothing.
        AppHelper.INSTANCE.finishTask(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent carries no Game itself. The game is read from the pending store that
        // Companion.start filled.
        Game game = AppController.getInstance().takePending("EXTRA_VALUE");
        if (game != null) {
            switchGame(game);
        }
    }
}
