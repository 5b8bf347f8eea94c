/*
 * Hosts a single game inside the container view owned by GameBridgeController. The Game does not
 * travel in the Intent: start puts it pending in AppController, and onCreate's loadPendingGame
 * takes it out and passes it to updateState. setupPlayer then attaches the controller's view,
 * links its progress to the progress bar and loads the current state. Lifecycle events are passed
 * on to the controller: pause and resume with false, and clearViews on destroy. Back presses are
 * ignored while the controller reports game mode. Otherwise they go to exitScene, which
 * ShortcutGameSceneActivity overrides.
 */
package com.brilator.tech.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.browser.base.PageTypeActivity;

import app.browser.webview.GameBridgeController;

import app.browser.window2.AppController;

import databinding.GameSceneBinding;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.Game;

import ui.BrowserScreen;

import app.util2.AppHelper;

public class GameSceneActivity extends PageTypeActivity implements BrowserScreen {
    public static final Companion companion = new Companion(null);

    /**
     * Set in onCreate and read through getController, which throws if the field is read before it
     * is set.
     */
    public GameBridgeController controller;
    public GameSceneBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, Game game, boolean newTask) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(game, "game");
            // The Game is put under EXTRA_VALUE, and loadPendingGame reads it back with the
            // same key. newTask adds FLAG_ACTIVITY_NEW_TASK.
            AppController.getInstance().putPending("EXTRA_VALUE", game);

            Intent intent = new Intent(context, GameSceneActivity.class);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            PageTypeActivity.putPageTypeExtra(intent, context);
            context.startActivity(intent);
        }
    }

    private final void setupPlaceholder() {
    }

    /**
     * If nothing is pending under EXTRA_VALUE, it builds a Game with null arguments instead. This
     * way updateState always receives a non-null game.
     */
    private final void loadPendingGame() {
        Game pending = AppController.getInstance().takePending("EXTRA_VALUE");
        Game game = pending == null ? new Game(null, null, null, null, 15, null) : pending;
        getController().updateState(game);
    }

    private final void setupPlayer() {
        // Index 0 places the game view beneath the other container children, such as the progress
        // bar.
        getBinding().container.addView(getController().getContainerView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A value of 100 hides the bar. Any other value shows the bar and sets it to that value,
        // so 40 gives a visible bar at 40.
        getController().setProgressListener(progress -> {
            if (progress == 100) {
                GameSceneActivity.this.getBinding().progressBar.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
            
            GameSceneActivity.this.getBinding().progressBar.setVisibility(View.VISIBLE);
            GameSceneActivity.this.getBinding().progressBar.setProgress(progress);
            return Unit.INSTANCE;
        });

        // Runs after the listener is set, so progress from the first load already reaches the bar.
        getController().loadCurrentState();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        AppHelper.INSTANCE.setPortrait(this);
    }

    /**
     * Calls super.onBackPressed directly, which skips this class's game-mode check. Subclasses
     * override this method to leave the scene in a different way.
     */
    public void exitScene() {
        super.onBackPressed();
    }

    public final GameSceneBinding getBinding() {
        GameSceneBinding result = binding;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final GameBridgeController getController() {
        GameBridgeController result = controller;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        return null;
    }

    /**
     * Compares the game ids with a null-safe equality check. If the ids match, nothing reloads;
     * otherwise the state is updated first, so that loadCurrentState loads the new game.
     */
    public final void switchGame(Game game) {
        Intrinsics.checkNotNullParameter(game, "game");
        if (!Intrinsics.areEqual(game.getGameId(), getController().getState().getGameId())) {
            getController().updateState(game);
            getController().loadCurrentState();
        }
    }

    public final void setBinding(GameSceneBinding gameSceneBinding) {
        Intrinsics.checkNotNullParameter(gameSceneBinding, "<set-?>");
        this.binding = gameSceneBinding;
    }

    public final void setController(GameBridgeController gameBridgeController) {
        Intrinsics.checkNotNullParameter(gameBridgeController, "<set-?>");
        this.controller = gameBridgeController;
    }

    @Override
    public void onBackPressed() {
        // While the controller is in game mode, the back press is absorbed and the activity stays
        // open.
        if (!getController().isGameMode()) {
            exitScene();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        GameSceneBinding binding = GameSceneBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setBinding(binding);
        setContentView(getBinding().getRoot());

        AppHelper.INSTANCE.setTransparentStatusBar(this);
        // The controller must exist before loadPendingGame and setupPlayer, since both call
        // getController().
        setController(new GameBridgeController(this));
        loadPendingGame();
        setupPlayer();
        setupPlaceholder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller's views are cleared after super.onDestroy has run.
        getController().clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume use the same false argument, so the controller is stopped and restarted
        // the same way.
        getController().pause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getController().resume(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
