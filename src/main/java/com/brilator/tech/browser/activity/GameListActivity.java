/*
 * Shows games from GamesViewModel in a three-column grid and opens the one that is tapped.
 * onCreate inflates the binding, creates the adapter and view model, then calls setupToolbar,
 * setupRecyclerView and refreshGames. setupRecyclerView registers the LiveData observer, and
 * refreshGames shows the loading overlay and asks the view model to load. Each emitted list goes
 * to the adapter, hides the overlay and switches the empty view on or off. openGame is public so
 * that ShortcutGameListActivity can send taps to a different scene. The toolbar menu offers a
 * home-screen shortcut to GameLauncher.
 */
package com.brilator.tech.browser.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.GameAdapter;

import app.browser.base.PageTypeActivity;

import app.browser.window2.ColorRes;
import app.browser.window2.DimenRes;
import app.browser.window2.IdRes;
import app.browser.window2.MenuRes;

import databinding.GameListBinding;

import app.grid.GridSpacingDecoration;

import ui.dialog.ShortcutDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.Game;

import ui.BrowserScreen;

import app.util2.AppHelper;

import viewmodel.GamesViewModel;

import java.util.List;

public class GameListActivity extends PageTypeActivity implements BrowserScreen {

    /**
     * These three fields work like late-initialised properties. onCreate sets them, and their
     * getters throw if they are read earlier.
     */
    public GameAdapter adapter;
    public GameListBinding binding;
    public GamesViewModel gamesViewModel;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Reads the adapter and view model through their getters, so it must run after onCreate has
     * set both.
     */
    private final void setupRecyclerView() {
        getBinding().gameList.setHasFixedSize(true);
        // The grid has three columns and scrolls vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        getBinding().gameList.setLayoutManager(layoutManager);

        GridSpacingDecoration itemDecoration = new GridSpacingDecoration();
        itemDecoration.setSpacing(getResources().getDimensionPixelSize(DimenRes.gridSpacing));
        itemDecoration.setIncludeEdge(true);
        getBinding().gameList.addItemDecoration(itemDecoration);

        getBinding().gameList.setAdapter(getAdapter());
        getBinding().loadingLayout.loadingBackground.setBackgroundColor(
                ContextCompat.getColor(this, ColorRes.loadingBackground));
        getBinding().retryButton.setOnClickListener(view -> onRetryClicked(this, view));
        // Item taps go to openGame, so a subclass that overrides openGame changes where each tap
        // leads.
        getAdapter().setOnItemClickListener(game -> {
            Intrinsics.checkNotNullParameter(game, "game");
            openGame(game);
            return Unit.INSTANCE;
        });

        GamesViewModel gamesViewModel = getGamesViewModel();
        Intrinsics.checkNotNull(gamesViewModel);
        LiveData<List<Game>> games = gamesViewModel.getGames();
        // Every emission hides the loading overlay, whether or not the list has items. An empty
        // list shows the empty view instead of the grid, and a list of five games hides the empty
        // view.
        Function1<List<Game>, Unit> showGames = list -> {
            Intrinsics.checkNotNullParameter(list, "list");
            GameListActivity.this.getAdapter().setGames(list);
            GameListActivity.this.getBinding().loadingLayout.loadingBackground.setVisibility(View.GONE);
            if(list.isEmpty()) {
                GameListActivity.this.getBinding().emptyView.setVisibility(View.VISIBLE);
            } else {
                GameListActivity.this.getBinding().emptyView.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        };
        // The observer is bound to this activity's lifecycle, so LiveData delivers lists only
        // while the activity is started and removes the observer when it is destroyed.
        games.observe(this, gameList -> dispatchData(showGames, gameList));
    }

    /**
     * Click handler for the retry button. It reuses refreshGames, which shows the loading overlay
     * again before it reloads.
     */
    private static final void onRetryClicked(GameListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.refreshGames();
    }

    /**
     * Passes the LiveData value to the callback unchanged.
     */
    private static final void dispatchData(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    private final void setupToolbar() {
        setSupportActionBar(getBinding().toolbar);
        getBinding().toolbar.setNavigationOnClickListener(view -> onNavigateUpClicked(this, view));

        float elevation;
        // Only tertiary pages get a raised app bar. Every other page uses elevation 0, so the bar
        // sits flat against the content.
        if (isTertiaryPage()) {
            elevation = getResources().getDimensionPixelSize(DimenRes.appBarElevation);
        } else {
            elevation = 0.0f;
        }
        getBinding().appBar.setElevation(elevation);

        AppHelper.INSTANCE.setStatusBarColor(this,
                ContextCompat.getColor(this, ColorRes.background));
        getBinding().toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorRes.background));
        getBinding().contentLayout.setBackgroundColor(ContextCompat.getColor(this, ColorRes.background));
        getBinding().loadingLayout.loadingText.setTextColor(ContextCompat.getColor(this, ColorRes.textColor));
    }

    private static final void onNavigateUpClicked(GameListActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * On confirm, it pins a shortcut whose target is GameLauncher. It uses requestPinShortcut on
     * API 26 (O) and newer, and addLauncherShortcut on older versions.
     */
    private final void showShortcutDialog() {
        ShortcutDialogFragment shortcutDialogFragment = ShortcutDialogFragment.Companion.create(
                getSupportFragmentManager());
        shortcutDialogFragment.setConfirmCallback(() -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppHelper.INSTANCE.requestPinShortcut(this, GameLauncher.class);
            } else {
                AppHelper.addLauncherShortcut(this, true, GameLauncher.class);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onResumed() {
        super.onResumed();
    }

    /**
     * When the field is null, the Intrinsics call throws UninitializedPropertyAccessException, so
     * the null return is never reached.
     */
    public final GameAdapter getAdapter() {
        GameAdapter result = adapter;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        return null;
    }

    public final GameListBinding getBinding() {
        GameListBinding result = binding;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final GamesViewModel getGamesViewModel() {
        GamesViewModel result = gamesViewModel;
        if(result != null) return result;
        Intrinsics.throwUninitializedPropertyAccessException("gamesViewModel");
        return null;
    }

    /**
     * Shows the loading overlay and hides the empty view before loading. The observer's next
     * emission then clears the overlay and decides whether the empty view shows.
     */
    public final void refreshGames() {
        getBinding().loadingLayout.loadingBackground.setVisibility(View.VISIBLE);
        getBinding().emptyView.setVisibility(View.GONE);

        GamesViewModel gamesViewModel = getGamesViewModel();
        Intrinsics.checkNotNull(gamesViewModel);
        gamesViewModel.loadGames(this);
    }

    /**
     * Starts GameSceneActivity in the current task because newTask is false.
     * ShortcutGameListActivity overrides this method.
     */
    public void openGame(Game game) {
        Intrinsics.checkNotNullParameter(game, "fVar");
        GameSceneActivity.companion.start(this, game, false);
    }


    public final void setAdapter(GameAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.adapter = adapter;
    }

    public final void setBinding(GameListBinding gameListBinding) {
        Intrinsics.checkNotNullParameter(gameListBinding, "<set-?>");
        this.binding = gameListBinding;
    }

    public final void setGamesViewModel(GamesViewModel gamesViewModel) {
        Intrinsics.checkNotNullParameter(gamesViewModel, "<set-?>");
        this.gamesViewModel = gamesViewModel;
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is applied only on tertiary pages, after super.finish has been
        // called.
        if (!isTertiaryPage()) {
            return;
        }
        AppHelper.INSTANCE.applyFadeTransition(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        GameListBinding binding = GameListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        // The binding must be set before setContentView and before any setup method, because all
        // of them go through getBinding.
        setBinding(binding);
        setContentView(getBinding().getRoot());

        setAdapter(new GameAdapter());
        setGamesViewModel(new ViewModelProvider(this).get(GamesViewModel.class));

        setupToolbar();
        setupRecyclerView();
        // Loading starts only after the observer is registered and the overlay views are styled.
        refreshGames();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.gameList, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Returns true for every item, including any item other than the shortcut entry.
        if (menuItem.getItemId() == IdRes.shortcut) {
            showShortcutDialog();
        }
        return true;
    }

    @Override
    public void onResume() {
        // Portrait orientation is requested before super.onResume. The slide transition runs only
        // on tertiary pages.
        AppHelper.INSTANCE.setPortrait(this);
        super.onResume();
        if (!isTertiaryPage()) {
            return;
        }
        AppHelper.INSTANCE.applySlideTransition(this);
    }

    static {
        new Companion(null);
    }
}
