/*
 * The game list that the shortcut opens, through GameLauncher. Taps open ShortcutGameSceneActivity
 * instead of the normal scene. Back finishes the whole task through finishTask, and onCreate sets
 * page type 103 after the base setup. When a new intent arrives, any Game left pending under
 * EXTRA_VALUE is opened at once.
 */
package com.brilator.tech.browser.activity;

import android.content.Intent;
import android.os.Bundle;

import app.browser.window2.AppController;

import kotlin.jvm.internal.Intrinsics;

import app.model.Game;

import app.util2.AppHelper;

public final class ShortcutGameListActivity extends GameListActivity {

    @Override
    public void openGame(Game game) {
        Intrinsics.checkNotNullParameter(game, "fVar");
        ShortcutGameSceneActivity.companion.start(this, game, false);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        AppHelper.INSTANCE.finishTask(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setPageType(103);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Game game = AppController.getInstance().takePending("EXTRA_VALUE");
        // A null result means nothing was pending under EXTRA_VALUE, so no scene is started.
        if (game != null) {
            openGame(game);
        }
    }
}
