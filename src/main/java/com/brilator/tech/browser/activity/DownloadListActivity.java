/*
 * Shows the user's download tasks in a list and lets them open, pause, resume, save, export and
 * delete them. loadTasks reads the tasks from DownloadManager on a background thread and hands
 * them to DownloadTaskAdapter. After that, EventBus progress and state events update single rows
 * by task id. Choosing the select menu item turns on selection mode and shows a bottom bar with
 * delete, select-all and save buttons. The editing flag mirrors the select-all state, and delete
 * uses it to choose between deleting every task and deleting only the selected ones. Slow
 * DownloadManager calls run through AppHelper.runOnBackground, and the results come back through
 * runOnUiThread or the activity's handler before any view is touched.
 */
package com.brilator.tech.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import download.DownloadManager;
import download.DownloadProgressChanged;
import download.DownloadStateChanged;

import g4.LibDrawableRes;
import g4.LibStringRes;

import kotlin.Unit;

import java.io.File;
import java.util.List;

import app.browser.base.BaseActivity;
import app.browser.base.PageTypeActivity;

import app.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.model.DownloadTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util2.AppHelper;
import app.util2.FileIntentHelper;

import popup.PopupMenuWindow;

import app.browser.window2.AppController;
import app.browser.window2.ColorRes;
import app.browser.window2.DrawableRes;
import app.browser.window2.IdRes;
import app.browser.window2.LayoutRes;
import app.browser.window2.MenuRes;
import app.browser.window2.StringRes;

import app.ui.adapter.DownloadTaskAdapter;

import app.viewbinding.ActivityDownloadListBinding;

/**
 * Callers start this screen through start or Companion.launch, so the intent always carries the
 * page-type extra that PageTypeActivity adds.
 */
public final class DownloadListActivity extends PageTypeActivity {

    public static final Companion Companion = new Companion(null);

    public static final void start(@NotNull Context context) {
        Companion.launch(context);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Only forwards to the private constructor and ignores the marker argument, which is why
         * the static field above can pass null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit intent for this activity and lets PageTypeActivity add its page-type
         * extra before starting it. A null context fails in the parameter check before any intent
         * is built.
         */
        public final void launch(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, DownloadListActivity.class);
            PageTypeActivity.putPageTypeExtra(intent, context);
            context.startActivity(intent);
        }
    }

    /**
     * True while every task is selected through the select-all button or the adapter reports a
     * selection. It decides the select-all icon tint and whether a confirmed delete goes to
     * deleteAll or deleteTasks.
     */
    private boolean editing;

    /**
     * Set once in onCreate. Until then, getBinding throws an uninitialized-property exception
     * instead of returning null.
     */
    @NotNull
    public ActivityDownloadListBinding binding;

    @NotNull
    public DownloadTaskAdapter adapter;

    /**
     * One popup is reused for every long-pressed row. Each menu action dismisses it, and so does a
     * configuration change.
     */
    @NotNull
    public PopupMenuWindow menuWindow;

    /**
     * The order matters: the binding must exist before setupToolbar and setupRecyclerView read it,
     * and the adapter must be set before setupRecyclerView and loadTasks call getAdapter, which
     * throws when the adapter is unset.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDownloadListBinding binding = ActivityDownloadListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            layoutInflater\n        )");
        setBinding(binding);
        setContentView(getBinding().getRoot());
        // The registration is undone in onDestroy. Without it, the progress and state handlers
        // below would never receive events.
        EventBus.getDefault().register(this);
        setMenuWindow(new PopupMenuWindow(this));
        setAdapter(new DownloadTaskAdapter());
        setupToolbar();
        setupRecyclerView();
        loadTasks();
    }

    /**
     * Builds the shared delete confirmation and returns it. Callers in this file ignore the
     * returned dialog. The given action runs only when the user confirms. Cancelling runs nothing
     * here, so the delete never starts.
     */
    public final ConfirmDialog showConfirmDialog(Context context, final String name, FragmentManager fragmentManager, final Runnable confirmAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(confirmAction, "confirmActio");
        final String title = context.getString(LibStringRes.delete);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(com.ck…lib_base.R.string.delete)");
        // The name is padded with one space on each side before it fills the format argument. For
        // example, "a.mp4" becomes " a.mp4 ". For a bulk delete the name is "", so the argument is
        // just two spaces.
        final String message = context.getString(LibStringRes.delete_confirm, new Object[]{" " + name + " "});
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(com.ck…ayOf<Any>(sb.toString()))");
        final String cancelText = context.getString(android.R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "context.getString(android.R.string.cancel)");
        final String confirmText = context.getString(LibStringRes.delete);
        Intrinsics.checkNotNullExpressionValue(confirmText, "context.getString(com.ck…lib_base.R.string.delete)");
        final ConfirmDialog dialog = ConfirmDialog.FACTORY.create(fragmentManager, LibDrawableRes.ic_delete, title, message, cancelText, confirmText, false);
        // The callback ignores the dialog it receives. Its only job is to run confirmAction and
        // return Unit.
        dialog.setOnConfirm(new Function1<ConfirmDialog, Unit>() {
            @Override
            public Unit invoke(ConfirmDialog it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (confirmAction != null) {
                    confirmAction.run();
                }
                return Unit.INSTANCE;
            }
        });
        return dialog;
    }

    /**
     * Throws if onCreate has not yet inflated the binding, so the null return after the throw is
     * never reached.
     */
    @NotNull
    public final ActivityDownloadListBinding getBinding() {
        ActivityDownloadListBinding activityDownloadListBinding = this.binding;
        if (activityDownloadListBinding != null) {
            return activityDownloadListBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(@NotNull ActivityDownloadListBinding activityDownloadListBinding) {
        Intrinsics.checkNotNullParameter(activityDownloadListBinding, "<set-?>");
        this.binding = activityDownloadListBinding;
    }

    /**
     * Like getBinding, this throws before onCreate has created the adapter.
     */
    @NotNull
    public final DownloadTaskAdapter getAdapter() {
        DownloadTaskAdapter downloadTaskAdapter = this.adapter;
        if (downloadTaskAdapter != null) {
            return downloadTaskAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        return null;
    }

    public final void setAdapter(@NotNull DownloadTaskAdapter downloadTaskAdapter) {
        Intrinsics.checkNotNullParameter(downloadTaskAdapter, "<set-?>");
        this.adapter = downloadTaskAdapter;
    }

    @NotNull
    public final PopupMenuWindow getMenuWindow() {
        PopupMenuWindow popupMenuWindow = this.menuWindow;
        if (popupMenuWindow != null) {
            return popupMenuWindow;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuWindow");
        return null;
    }

    public final void setMenuWindow(@NotNull PopupMenuWindow popupMenuWindow) {
        Intrinsics.checkNotNullParameter(popupMenuWindow, "<set-?>");
        this.menuWindow = popupMenuWindow;
    }

    /**
     * Sets only the flag. Callers must call updateEditIconTint themselves to repaint the
     * select-all button.
     */
    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Connects adapter callbacks and bottom-bar buttons to this activity. It runs once from
     * onCreate after the adapter exists.
     */
    private final void setupRecyclerView() {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(getAdapter());
        // The adapter reports a boolean whenever the selection changes. Copying it into editing
        // keeps the select-all tint and the delete-all choice in step with what the adapter shows.
        getAdapter().setSelectionListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean selected) {
                setEditing(selected.booleanValue());
                updateEditIconTint();
                return Unit.INSTANCE;
            }
        });
        getAdapter().setItemClickListener(new Function2<DownloadTask, Integer, Unit>() {
            @Override
            public Unit invoke(DownloadTask downloadTask, Integer position) {
                Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
                onItemClick(downloadTask);
                return Unit.INSTANCE;
            }
        });
        // The row's view is passed on so the task popup can anchor to it. The position is kept for
        // confirmRemoveTask.
        getAdapter().setItemLongClickListener(new Function3<DownloadTask, Integer, View, Unit>() {
            @Override
            public Unit invoke(DownloadTask downloadTask, Integer position, View view) {
                Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
                showTaskMenu(downloadTask, position.intValue(), view);
                return Unit.INSTANCE;
            }
        });
        getBinding().btnDelete.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onDeleteButtonClick(DownloadListActivity.this, view);
            }
        });
        getBinding().btnSelectAll.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onSelectAllClick(DownloadListActivity.this, view);
            }
        });
        getBinding().btnSave.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onExportClick(DownloadListActivity.this, view);
            }
        });
    }

    private static void onDeleteButtonClick(DownloadListActivity activity, View view) {
        activity.confirmDeleteSelected();
    }

    private static void onSelectAllClick(DownloadListActivity activity, View view) {
        // Flips the flag and pushes it to the adapter. For example, editing false becomes true,
        // selectAll(true) marks every row, and the icon turns to the active tint. Pressing again
        // clears them all.
        activity.editing ^= true;
        activity.getAdapter().selectAll(activity.editing);
        activity.updateEditIconTint();
    }

    /**
     * Export needs storage permission first. The selected tasks are read only when the permission
     * callback runs, so the current selection at that moment is what gets exported.
     */
    private static void onExportClick(final DownloadListActivity activity, View view) {
        activity.requestStoragePermissions(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                activity.exportTasks(activity.getAdapter().getSelectedTasks());
                return Unit.INSTANCE;
            }
        }, null);
    }

    private final void setupToolbar() {
        setSupportActionBar(getBinding().toolbar);
        // Routes the toolbar's up arrow through onBackPressed, so in selection mode it first
        // leaves selection mode instead of closing the screen.
        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onNavigateUpClick(DownloadListActivity.this, view);
            }
        });
    }

    private static void onNavigateUpClick(DownloadListActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Logs the tap with the task's MIME category and then opens finished downloads by category.
     * For example, getMimeCategory 10 is sent as the string "10".
     */
    public final void onItemClick(@NotNull final DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
        AppController.getInstance().trackEvent("pb_click_download", "value", downloadTask.getMimeCategory() + "");
        // Does nothing for unfinished tasks and for finished ones whose file is no longer on disk.
        // This keeps the viewers and save paths away from missing files.
        if (downloadTask.getState() != DownloadManager.STATE_DONE || !new File(downloadTask.getPath()).exists()) {
            return;
        }
        // Category 10 opens ImageDisplayActivity, and 11 and 12 open VideoDisplayActivity.
        // Category 13 opens the file after storage permission is granted. Every other category
        // goes through saveTask, which saves a copy and then offers to open it.
        switch (downloadTask.getMimeCategory()) {
            case 10:
                ImageDisplayActivity.Launcher.launch(this, 10, downloadTask);
                return;
            case 11:
                VideoDisplayActivity.Companion.start(this, 10, downloadTask);
                return;
            case 12:
                VideoDisplayActivity.Companion.start(this, 10, downloadTask);
                return;
            case 13:
                requestStoragePermissions(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openDownloadedFile(downloadTask);
                        return Unit.INSTANCE;
                    }
                }, null);
                return;
            
            default:
                requestStoragePermissions(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        saveTask(downloadTask);
                        return Unit.INSTANCE;
                    }
                }, null);
                return;
        }
    }

    /**
     * With nothing selected, it only shows a toast. Otherwise it asks once for the whole
     * selection, passing an empty name because no single file is named.
     */
    public final void confirmDeleteSelected() {
        if (getAdapter().getSelectedTasks().isEmpty()) {
            Toast.makeText(this, StringRes.no_task_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        showConfirmDialog(this, "", supportFragmentManager, new Runnable() {
            public final void run() {
                onDeleteSelectedConfirmed(DownloadListActivity.this);
            }
        });
    }

    private static void onDeleteSelectedConfirmed(DownloadListActivity activity) {
        AppHelper.runOnBackground(() -> deleteSelectedInBackground(activity));
    }

    // Deletes every task when all are selected, otherwise only the selected ones.
    private static void deleteSelectedInBackground(DownloadListActivity activity) {
        if (activity.editing) {
            DownloadManager.getInstance().deleteAll(activity);
        } else {
            DownloadManager.getInstance().deleteTasks(activity, activity.getAdapter().getSelectedTasks());
        }
        // The DownloadManager work happens off the main thread. The follow-up is posted to the
        // activity's handler because it touches the adapter and views.
        activity.getHandler().post(() -> onSelectedDeleted(activity));
    }

    private static void onSelectedDeleted(DownloadListActivity activity) {
        // The selection list is cleared before reloading so that tasks from before the delete do
        // not stay selected in the fresh list.
        activity.getAdapter().getSelectedTasks().clear();
        activity.loadTasks();
    }

    /**
     * Confirms and deletes a single task named in the dialog message. The position travels through
     * the callbacks to onTaskDeleted.
     */
    public final void confirmRemoveTask(final DownloadTask downloadTask, final int position) {
        Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
        String name = downloadTask.getName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        showConfirmDialog(this, name, supportFragmentManager, new Runnable() {
            public final void run() {
                onRemoveConfirmed(downloadTask, DownloadListActivity.this, position);
            }
        });
    }

    private static void onRemoveConfirmed(DownloadTask downloadTask, DownloadListActivity activity, int position) {
        AppHelper.runOnBackground(() -> deleteTaskInBackground(downloadTask, activity, position));
    }

    /**
     * Deletes in the background. The row is not removed here. It disappears when the manager's
     * STATE_ADDED event for this task id reaches onDownloadStateChanged.
     */
    private static void deleteTaskInBackground(DownloadTask downloadTask, DownloadListActivity activity, int position) {
        DownloadManager.getInstance().deleteTask(downloadTask);
        activity.getHandler().post(() -> onTaskDeleted(activity, position));
    }

    private static void onTaskDeleted(DownloadListActivity activity, int position) {
        // The row itself goes by id with the task's STATE_ADDED event. The list is not
        // reloaded, so the empty view is refreshed here by hand.
        activity.updateEmptyView();
    }

    /**
     * Leaves selection mode and resets every piece of state it touched: the flag, the icon tint,
     * the row selection, the adapter mode, the bottom bar and the menu.
     */
    private final void exitEditMode() {
        // editing is cleared before updateEditIconTint because that method reads the flag to
        // choose the tint.
        editing = false;
        updateEditIconTint();
        getAdapter().selectAll(false);
        getAdapter().setSelectionMode(false);
        getBinding().bottomBar.setVisibility(View.GONE);
        getBinding().bottomDivider.setVisibility(View.GONE);
        // Triggers onPrepareOptionsMenu again so that select shows and done hides.
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In selection mode, back only exits that mode. The activity finishes only on a back press
     * outside it.
     */
    @Override
    public void onBackPressed() {
        if (getAdapter().isSelectionMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        super.onConfigurationChanged(configuration);
        // Closes any open task popup on a configuration change rather than leaving it anchored to
        // a row view from before the change.
        getMenuWindow().dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuRes.menu_download_list, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and updates one row's progress by task id, without reloading the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDownloadProgressChanged(@NotNull DownloadProgressChanged downloadProgressChanged) {
        Intrinsics.checkNotNullParameter(downloadProgressChanged, "event");
        getAdapter().updateProgress(downloadProgressChanged.getTaskId(), downloadProgressChanged.getProgress(), downloadProgressChanged.getTotal());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDownloadStateChanged(@NotNull DownloadStateChanged downloadStateChanged) {
        Intrinsics.checkNotNullParameter(downloadStateChanged, "event");
        new StringBuilder().append("Task state changed =====> ").append(downloadStateChanged.getTaskId()).append(" / ").append(downloadStateChanged.getState());
        // STATE_ADDED removes the row with that id. This is how single-task deletes leave the
        // list. Every other state is written into the matching row.
        if (downloadStateChanged.getState() == DownloadManager.STATE_ADDED) {
            getAdapter().removeTaskById(downloadStateChanged.getTaskId());
        } else {
            getAdapter().updateState(downloadStateChanged.getTaskId(), downloadStateChanged.getState());
        }
    }

    /**
     * Returns true in every branch, including for item ids it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == IdRes.action_done) {
            exitEditMode();
        } else if (menuItem.getItemId() == IdRes.action_select) {
            getAdapter().setSelectionMode(true);
            getBinding().bottomBar.setVisibility(View.VISIBLE);
            getBinding().bottomDivider.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }
        return true;
    }

    /**
     * Called again after each invalidateOptionsMenu, which loadTasks and both mode switches
     * trigger. This keeps the items in step with the list contents and the mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuItem selectItem = menu.findItem(IdRes.action_select);
        MenuItem doneItem = menu.findItem(IdRes.action_done);
        // With no tasks, the select item is disabled and its icon drawn at alpha 85 of 255, about
        // one third opaque. A non-empty list restores full alpha 255.
        if (getAdapter().isEmpty()) {
            selectItem.setEnabled(false);
            Drawable icon = selectItem.getIcon();
            Intrinsics.checkNotNull(icon);
            icon.setAlpha(85);
        } else {
            selectItem.setEnabled(true);
            Drawable icon = selectItem.getIcon();
            Intrinsics.checkNotNull(icon);
            icon.setAlpha(255);
        }
        // Exactly one of select and done is visible: done while in selection mode, select
        // otherwise.
        if (getAdapter().isSelectionMode()) {
            selectItem.setVisible(false);
            doneItem.setVisible(true);
        } else {
            selectItem.setVisible(true);
            doneItem.setVisible(false);
        }
        return true;
    }

    /**
     * Offers to open a file that was just saved. The no button only closes the dialog. On confirm,
     * a null path or MIME type throws in the checks before FileIntentHelper is called.
     */
    public final void showOpenFileDialog(final String path, final String mimeType) {
        ConfirmDialog.ConfirmDialogFactory confirmDialogFactory = ConfirmDialog.FACTORY;
        String title = getString(StringRes.notice);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.notice)");
        String message = getString(StringRes.download_save_open_hint);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.download_save_open_hint)");
        String noText = getString(StringRes.no);
        Intrinsics.checkNotNullExpressionValue(noText, "getString(R.string.no)");
        String yesText = getString(StringRes.yes);
        Intrinsics.checkNotNullExpressionValue(yesText, "getString(R.string.yes)");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        confirmDialogFactory.create(supportFragmentManager, DrawableRes.ic_notice, title, message, noText, yesText, false).setOnConfirm(new Function1<ConfirmDialog, Unit>() {
            @Override
            public Unit invoke(ConfirmDialog it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Intrinsics.checkNotNull(path);
                Intrinsics.checkNotNull(mimeType);
                FileIntentHelper.openFile(DownloadListActivity.this, path, mimeType);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * An empty list shows the same no-selection toast as delete and starts no work.
     */
    public final void exportTasks(List<DownloadTask> list) {
        Intrinsics.checkNotNullParameter(list, "arrayList");
        if (list.isEmpty()) {
            Toast.makeText(this, StringRes.no_task_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator stays up until onTasksSaved dismisses it on the UI thread.
        BaseActivity.showLoadingDefault(this, null, 1, null);
        AppHelper.runOnBackground(() -> saveTasksInBackground(this, list));
    }

    private static void saveTasksInBackground(DownloadListActivity activity, List<DownloadTask> list) {
        // saveFiles returns a single boolean for the whole list, so the toast cannot say which
        // files failed.
        boolean saved = DownloadManager.getInstance().saveFiles(activity.getApplicationContext(), list);
        activity.runOnUiThread(() -> onTasksSaved(activity, saved));
    }

    private static void onTasksSaved(DownloadListActivity activity, boolean saved) {
        activity.dismissLoading();
        Toast.makeText(activity, saved ? StringRes.save_success : StringRes.operation_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads asynchronously. Callers get control back before the adapter holds the new tasks.
     */
    public final void loadTasks() {
        AppHelper.runOnBackground(() -> loadTasksInBackground(this));
    }

    private static void loadTasksInBackground(DownloadListActivity activity) {
        // The builder below is built but never printed, so the loop only walks the list.
        List<DownloadTask> tasks = DownloadManager.getInstance().getTasks(activity);
        for (DownloadTask task : tasks) {
            new StringBuilder().append("load task state ---> : ").append(task.getName()).append("  /  ").append(task.getState());
        }
        activity.getHandler().post(() -> onTasksLoaded(activity, tasks));
    }

    /**
     * Runs from the handler after the background read. It replaces the rows, then refreshes the
     * empty view and the menu, whose select item depends on the adapter being empty.
     */
    private static void onTasksLoaded(DownloadListActivity activity, List<DownloadTask> tasks) {
        activity.getAdapter().setTasks(tasks);
        activity.updateEmptyView();
        activity.invalidateOptionsMenu();
    }

    /**
     * Used for category 13 after storage permission is granted. prepareFile runs off the main
     * thread while the loading indicator is shown.
     */
    public final void openDownloadedFile(DownloadTask downloadTask) {
        BaseActivity.showLoadingDefault(this, null, 1, null);
        AppHelper.runOnBackground(() -> openFileInBackground(this, downloadTask));
    }

    private static void openFileInBackground(DownloadListActivity activity, DownloadTask downloadTask) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNull(downloadTask);
        String path = downloadManager.prepareFile(applicationContext, downloadTask);
        activity.runOnUiThread(() -> onFileOpenReady(activity, path));
    }

    private static void onFileOpenReady(DownloadListActivity activity, String path) {
        activity.dismissLoading();
        // A null or empty path from prepareFile means failure. TextUtils.isEmpty covers both, so
        // openApk only ever receives a non-empty path.
        if (!TextUtils.isEmpty(path)) {
            FileIntentHelper.openApk(activity.getApplicationContext(), path);
        } else {
            Toast.makeText(activity, StringRes.operation_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a copy of one finished download off the main thread. The outcome is reported in
     * onTaskSaved.
     */
    public final void saveTask(final DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
        BaseActivity.showLoadingDefault(this, null, 1, null);
        AppHelper.runOnBackground(new Runnable() {
            public final void run() {
                saveTaskInBackground(DownloadListActivity.this, downloadTask);
            }
        });
    }

    private static void saveTaskInBackground(DownloadListActivity activity, DownloadTask downloadTask) {
        // saveFile returns the path of the saved copy. A null or empty result is treated as
        // failure in onTaskSaved.
        String targetFile = DownloadManager.getInstance().saveFile(activity.getApplicationContext(), downloadTask);
        activity.runOnUiThread(() -> onTaskSaved(activity, targetFile, downloadTask));
    }

    private static void onTaskSaved(DownloadListActivity activity, String targetFile, DownloadTask downloadTask) {
        activity.dismissLoading();
        int message;
        // On success, both the open-file dialog and a success toast appear. On failure, only the
        // failure toast appears.
        if (!TextUtils.isEmpty(targetFile)) {
            activity.showOpenFileDialog(targetFile, downloadTask.getMimeType());
            message = StringRes.save_success;
        } else {
            message = StringRes.operation_failed;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh popup view on each long press and shows only the actions that fit the task's
     * current state. Delete stays visible in every state.
     */
    public final void showTaskMenu(final DownloadTask downloadTask, final int position, final View view) {
        Intrinsics.checkNotNullParameter(downloadTask, "downloadTask");
        View menuView = View.inflate(this, LayoutRes.popup_download_task_menu, null);
        TextView pauseItem = menuView.findViewById(IdRes.menu_pause);
        TextView resumeItem = menuView.findViewById(IdRes.menu_resume);
        TextView saveItem = menuView.findViewById(IdRes.menu_save);
        TextView deleteItem = menuView.findViewById(IdRes.menu_delete);
        pauseItem.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onPauseClick(DownloadListActivity.this, downloadTask, view);
            }
        });
        resumeItem.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onResumeClick(DownloadListActivity.this, downloadTask, view);
            }
        });
        saveItem.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onSaveClick(DownloadListActivity.this, downloadTask, view);
            }
        });
        deleteItem.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onDeleteClick(DownloadListActivity.this, downloadTask, position, view);
            }
        });
        // The states map to visible items this way: DOWNLOADING shows pause, PAUSED and FAILED
        // show resume, and DONE shows save. Every other state, such as STATE_WAITING, falls to the
        // last branch and also shows resume.
        int state = downloadTask.getState();
        if (state == DownloadManager.STATE_DOWNLOADING) {
            pauseItem.setVisibility(View.VISIBLE);
            resumeItem.setVisibility(View.GONE);
            saveItem.setVisibility(View.GONE);
        } else if (state == DownloadManager.STATE_PAUSED || state == DownloadManager.STATE_FAILED) {
            pauseItem.setVisibility(View.GONE);
            resumeItem.setVisibility(View.VISIBLE);
            saveItem.setVisibility(View.GONE);
        } else if (state == DownloadManager.STATE_DONE) {
            pauseItem.setVisibility(View.GONE);
            resumeItem.setVisibility(View.GONE);
            saveItem.setVisibility(View.VISIBLE);
        } else {
            pauseItem.setVisibility(View.GONE);
            resumeItem.setVisibility(View.VISIBLE);
            saveItem.setVisibility(View.GONE);
        }
        PopupMenuWindow popup = getMenuWindow();
        // The anchor view comes from the adapter's long-click callback and must not be null, or
        // the check throws before the popup is shown.
        Intrinsics.checkNotNull(view);
        popup.show(view, menuView);
    }

    // Pauses a running download.
    private static void onPauseClick(DownloadListActivity activity, DownloadTask downloadTask, View view) {
        activity.getMenuWindow().dismiss();
        // The state is checked again at click time because progress events may have changed it
        // since the menu opened. A task that already finished is left alone.
        if (downloadTask.getState() == DownloadManager.STATE_DOWNLOADING) {
            AppHelper.runOnBackground(() -> pauseInBackground(downloadTask));
        }
    }

    private static void pauseInBackground(DownloadTask downloadTask) {
        DownloadManager.getInstance().pauseTask(downloadTask);
    }

    // Resumes a paused, failed or pending download.
    private static void onResumeClick(DownloadListActivity activity, DownloadTask downloadTask, View view) {
        activity.getMenuWindow().dismiss();
        // STATE_WAITING is included here, which matches the else branch in showTaskMenu that shows
        // resume for such tasks.
        if (downloadTask.getState() == DownloadManager.STATE_PAUSED || downloadTask.getState() == DownloadManager.STATE_FAILED || downloadTask.getState() == DownloadManager.STATE_WAITING) {
            AppHelper.runOnBackground(() -> resumeInBackground(downloadTask));
        }
    }

    private static void resumeInBackground(DownloadTask downloadTask) {
        DownloadManager.getInstance().startTask(downloadTask);
    }

    // Saves a finished download after the storage permission is granted.
    private static void onSaveClick(final DownloadListActivity activity, final DownloadTask downloadTask, View view) {
        activity.getMenuWindow().dismiss();
        // Like the other menu actions, this checks the state again at click time and saves only
        // tasks that are still DONE.
        if (downloadTask.getState() == DownloadManager.STATE_DONE) {
            activity.requestStoragePermissions(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    activity.saveTask(downloadTask);
                    return Unit.INSTANCE;
                }
            }, null);
        }
    }

    /**
     * Only closes the popup and hands over to the confirmation dialog. Nothing is deleted until
     * the user confirms.
     */
    private static void onDeleteClick(DownloadListActivity activity, DownloadTask downloadTask, int position, View view) {
        activity.getMenuWindow().dismiss();
        activity.confirmRemoveTask(downloadTask, position);
    }

    /**
     * The tint follows editing: the active color while every task is selected and the normal color
     * otherwise.
     */
    public final void updateEditIconTint() {
        if (editing) {
            getBinding().btnSelectAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorRes.icon_active)));
            return;
        }
        getBinding().btnSelectAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorRes.icon_normal)));
    }

    public final void updateEmptyView() {
        // The empty view shows only when the adapter has no tasks. Otherwise it is GONE.
        getBinding().emptyView.setVisibility(getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
