/*
 * Backs a RecyclerView list of download tasks, keeping the tasks, a selection set and a
 * selection-mode flag in memory. Callers load rows with setTasks and push download events through
 * updateProgress and updateState. Progress writes the task and redraws the visible row's holder
 * directly. A state change for a task not yet listed looks the task up in the database through a
 * background task and appends it. Each row's holder picks its icons, progress ring and action from
 * the task's state; taps go either to handleItemClick for selection and listeners, or to
 * DownloadManager to pause or start the task.
 */
package app.ui.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;

import download.DownloadManager;

import kotlin.Unit;

import app.browser.base.DatabaseProvider;

import app.model.DownloadTask;

import app.util2.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.browser.window2.R;

public final class DownloadTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept from onAttachedToRecyclerView and null until then; while it is null, updateProgress
     * redraws nothing and addTaskById adds nothing.
     */
    private RecyclerView recyclerView;
    /**
     * Invoked by a row's long press with the task, its position and the pressed view; never
     * invoked while selection mode is on.
     */
    private Function3<? super DownloadTask, ? super Integer, ? super View, Unit> itemLongClickListener;
    /**
     * Invoked by a row tap outside selection mode with the task and its position.
     */
    private Function2<? super DownloadTask, ? super Integer, Unit> itemClickListener;
    /**
     * The one list instance the adapter reads; setTasks refills it in place rather than replacing
     * it, so the reference handed out by getTasks stays current.
     */
    private List<DownloadTask> tasks = new ArrayList();
    /**
     * Tasks picked in selection mode; membership is tested with contains and remove, so it depends
     * on DownloadTask equality, and it is not cleared when selection mode is turned off.
     */
    private List<DownloadTask> selectedTasks = new ArrayList();
    private boolean selectionMode = false;
    /**
     * Receives, after each toggle in selection mode, whether every loaded task is now selected.
     */
    private Function1<? super Boolean, Unit> selectionListener;

    public DownloadTaskAdapter() {
    }

    /**
     * Gives the row holders the adapter's live list rather than a copy, so they read the current
     * contents at their current position.
     */
    public static final List getTasks(DownloadTaskAdapter adapter) {
        return adapter.tasks;
    }

    /**
     * Used to hide the divider under the final row: with 3 tasks only position 2 matches.
     */
    private final boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    public final void removeTask(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored.
        if (position >= 0 && position < this.tasks.size()) {
            this.tasks.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows that shifted up, so their holders see the new positions and the new
            // last row hides its divider.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public final void removeTaskById(String taskId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskId, "taskId");
        Function1<DownloadTask, Boolean> filter = new TaskIdFilter(taskId);
        // removeIf drops every task with this ID, not just the first; an unknown ID removes
        // nothing but still triggers a full refresh.
        this.tasks.removeIf(task -> filter.invoke(task));
        notifyDataSetChanged();
    }

    /**
     * Called from the runOnBackground task in updateState, so the DAO lookup happens there; an ID
     * the database does not return adds nothing.
     */
    private static final void addTaskById(String taskId, DownloadTaskAdapter adapter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskId, "$taskId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        DownloadTask taskById = DatabaseProvider.downloadDao.findTaskById(taskId);
        if (taskById == null) {
            return;
        }
        // The task is appended at the end, whatever order the list was loaded in.
        // The append and the refresh are posted to the RecyclerView so they run on the UI thread,
        // where the list is read; a task that an earlier callback or a load already put there is
        // not added again. With no RecyclerView kept yet, nothing is added here.
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView != null) {
            recyclerView.post(() -> {
                if (adapter.tasks.contains(taskById)) return;
                adapter.tasks.add(taskById);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Progress callback. It stores the offset and size (not the state), and redraws
     * only that row.
     */
    public final void updateProgress(String taskId, long offset, long size) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskId, "taskId");
        // Linear scan for the first task with this ID: with tasks A, B, C and C's ID, index ends
        // at 2; no match sets it to -1.
        List<DownloadTask> list = this.tasks;
        int index = 0;
        Iterator<DownloadTask> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(it.next().getTaskId(), taskId)) {
                break;
            } else {
                index++;
            }
        }
        // Debug message is built but never logged
        new StringBuilder().append("onDownloadProgressChanged ===> ").append(taskId).append(", / ").append(index).append(" / ").append(tasks.size());
        // An unknown ID is ignored here, unlike updateState, which fetches the task from the
        // database and appends it.
        if (index >= 0) {
            DownloadTask downloadTask = tasks.get(index);
            downloadTask.setOffset(offset);
            downloadTask.setSize(size);
            RecyclerView recyclerView = this.recyclerView;
            // Only a holder currently laid out at that index is found; for a row off screen the
            // new values are stored and appear when it is next bound. No notify call is made, so
            // only what bind sets is redrawn.
            RecyclerView.ViewHolder holder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(index) : null;
            if (holder != null && (holder instanceof TaskViewHolder)) {
                ((TaskViewHolder) holder).bind();
            }
        }
    }

    public final void updateState(String taskId, int state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskId, "taskId");
        List<DownloadTask> list = this.tasks;
        // Same first-match scan as updateProgress, giving -1 when the ID is not in the list.
        int index = 0;
        Iterator<DownloadTask> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(it.next().getTaskId(), taskId)) {
                break;
            } else {
                index++;
            }
        }
        // Debug message is built but never logged
        new StringBuilder().append("onDownloadStateChanged ===> ").append(taskId).append(", ").append(state).append(" / ").append(index).append(" / ").append(tasks.size());
        if (index >= 0) {
            tasks.get(index).setState(state);
            // notifyItemChanged rebinds the whole row through onBindViewHolder, unlike the direct
            // bind call used for progress.
            notifyItemChanged(index);
            return;
        }
        // A state event for a task not yet in the list makes the adapter fetch that task by ID and
        // append it; see addTaskById.
        AppHelper.runOnBackground(() -> {
            DownloadTaskAdapter.addTaskById(taskId, this);
        });
    }

    public final void handleItemClick(int position) {
        // Positions of -1 or past the end, as a holder can report, are dropped.
        if (position < 0 || position >= this.tasks.size()) {
            return;
        }
        DownloadTask downloadTask = this.tasks.get(position);
        if (this.selectionMode) {
            // A tap toggles the task in or out of the selection, and the row is rebound so its
            // check icon changes tint.
            if (this.selectedTasks.contains(downloadTask)) {
                this.selectedTasks.remove(downloadTask);
            } else {
                this.selectedTasks.add(downloadTask);
            }
            // Computed after the toggle. With 3 tasks all selected, tapping one passes false to
            // the selection listener.
            boolean allSelected = this.selectedTasks.size() == this.tasks.size();
            notifyItemChanged(position);
            Function1<? super Boolean, Unit> listener = this.selectionListener;
            if (listener == null) {
                return;
            }
            listener.invoke(Boolean.valueOf(allSelected));
            return;
        }
        // Outside selection mode the tap goes straight to the click listener, if one is set.
        Function2<? super DownloadTask, ? super Integer, Unit> listener = this.itemClickListener;
        if (listener == null) {
            return;
        }
        listener.invoke(downloadTask, Integer.valueOf(position));
    }

    public final void setItemClickListener(Function2<? super DownloadTask, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    public final void setItemLongClickListener(Function3<? super DownloadTask, ? super Integer, ? super View, Unit> listener) {
        this.itemLongClickListener = listener;
    }

    public final void setSelectionListener(Function1<? super Boolean, Unit> listener) {
        this.selectionListener = listener;
    }

    public final void setTasks(List<DownloadTask> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // Clears the list, then copies the given elements into it; the caller's list object is not
        // kept, so later changes to it do not reach the adapter.
        this.tasks.clear();
        this.tasks.addAll(list);
        notifyDataSetChanged();
    }

    public final void selectAll(boolean isAll) {
        // selectAll(false) only clears the selection; true selects every task currently loaded.
        // Either way all rows rebind to retint their check icons.
        this.selectedTasks.clear();
        if (isAll) {
            this.selectedTasks.addAll(this.tasks);
        }
        notifyDataSetChanged();
    }

    public final boolean isEmpty() {
        return this.tasks.size() == 0;
    }

    public final List<DownloadTask> getSelectedTasks() {
        // Live list: callers that change it change the selection without any row being rebound.
        return this.selectedTasks;
    }

    public final void setSelectionMode(boolean selectionMode) {
        // Rebinding every row shows or hides the check icons; the current selection is kept.
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final Function3<DownloadTask, Integer, View, Unit> getItemLongClickListener() {
        return (Function3<DownloadTask, Integer, View, Unit>) this.itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so updateProgress can find holders and addTaskById can post to the UI thread.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "vh");
        if (holder instanceof TaskViewHolder) {
            DownloadTask downloadTask = this.tasks.get(position);
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            // The check icon shows only in selection mode, tinted colorPrimary when the task is
            // selected and gray1 otherwise.
            taskViewHolder.getSelectView().setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
            if (this.selectedTasks.contains(downloadTask)) {
                taskViewHolder.getSelectView().setImageTintList(ColorStateList.valueOf(holder.itemView.getResources().getColor(R.color.colorPrimary)));
            } else {
                taskViewHolder.getSelectView().setImageTintList(ColorStateList.valueOf(holder.itemView.getResources().getColor(R.color.gray1)));
            }
            taskViewHolder.getDividerView().setVisibility(isLastPosition(position) ? View.GONE : View.VISIBLE);
            taskViewHolder.getNameView().setText(downloadTask.getName());
            // A size of zero or less is shown as "--"; bind applies the same rule again.
            if (downloadTask.getSize() <= 0) {
                taskViewHolder.getSizeView().setText("--");
            } else {
                taskViewHolder.getSizeView().setText(downloadTask.getSizeText());
            }
            taskViewHolder.getIcon().setImageResource(downloadTask.getIconResId());
            // The state-dependent views (progress ring, state icon, progress text, action icon)
            // are filled in by bind.
            taskViewHolder.bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download_task, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate");
        return new TaskViewHolder(this, inflate);
    }

    /**
     * Holds one row's views and routes its taps; it looks the task up by adapter position on each
     * use instead of keeping a task reference.
     */
    private final class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final DownloadTaskAdapter adapter;
        private final ImageView actionView;
        private final TextView nameView;
        private final TextView progressTextView;
        private final TextView sizeView;
        private final ImageView icon;
        private final ImageView selectView;
        private final View dividerView;
        private final ImageView stateView;
        private final View progressLayout;
        private final CircleProgressBar progressBar;

        public TaskViewHolder(DownloadTaskAdapter adapter, View view) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            this.adapter = adapter;
            // Sets full-width, wrap-height row parameters on the inflated view.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            View iconView = view.findViewById(R.id.ivIcon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById<ImageView>(R.id.ivIcon)");
            this.icon = (ImageView) iconView;
            View nameView = view.findViewById(R.id.tvName);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById<TextView>(R.id.tvName)");
            this.nameView = (TextView) nameView;
            View selectView = view.findViewById(R.id.ivSelect);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectView, "view.findViewById<ImageView>(R.id.ivSelect)");
            this.selectView = (ImageView) selectView;
            View sizeView = view.findViewById(R.id.tvSize);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sizeView, "view.findViewById<TextView>(R.id.tvSize)");
            this.sizeView = (TextView) sizeView;
            View dividerView = view.findViewById(R.id.dividerBottom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dividerView, "view.findViewById<View>(R.id.dividerBottom)");
            this.dividerView = dividerView;
            View progressBarView = view.findViewById(R.id.progressView);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBarView, "view.findViewById<Circle\u2026ssBar>(R.id.progressView)");
            this.progressBar = (CircleProgressBar) progressBarView;
            View stateView = view.findViewById(R.id.iv_state);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stateView, "view.findViewById<ImageView>(R.id.iv_state)");
            this.stateView = (ImageView) stateView;
            View progressTextView = view.findViewById(R.id.tv_progress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressTextView, "view.findViewById<TextView>(R.id.tv_progress)");
            this.progressTextView = (TextView) progressTextView;
            View progressLayout = view.findViewById(R.id.flProgress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressLayout, "view.findViewById<View>(R.id.flProgress)");
            this.progressLayout = progressLayout;
            View actionView = view.findViewById(R.id.iv_action);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(actionView, "view.findViewById<ImageView>(R.id.iv_action)");
            this.actionView = (ImageView) actionView;
            // The row, the action icon and the progress frame all share onClick, which tells them
            // apart by the view passed in; only the row takes long presses.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            actionView.setOnClickListener(this);
            progressLayout.setOnClickListener(this);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getSizeView() {
            return this.sizeView;
        }

        public final View getDividerView() {
            return this.dividerView;
        }

        public final ImageView getSelectView() {
            return this.selectView;
        }

        public final void bind() {
            // Returns without change when the holder has no valid position, for example after the
            // list shrank.
            if (getAdapterPosition() < 0 || getAdapterPosition() >= DownloadTaskAdapter.getTasks(this.adapter).size()) {
                return;
            }
            DownloadTask downloadTask = (DownloadTask) DownloadTaskAdapter.getTasks(this.adapter).get(getAdapterPosition());
            // Starts true and is cleared only when the state is neither NONE nor PAUSED, so those
            // two states share the paused look: a gray ring at the saved progress and the download
            // icon as the action.
            boolean isPaused = true;
            if (downloadTask.getState() == DownloadManager.STATE_DOWNLOADING) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setProgress(downloadTask.getProgress());
                // INVISIBLE keeps the layout space, unlike GONE.
                this.stateView.setVisibility(View.INVISIBLE);
                this.progressTextView.setText(downloadTask.getOffsetText());
                this.actionView.setVisibility(View.VISIBLE);
                this.actionView.setImageResource(R.drawable.ic_sticker_pause);
                this.progressBar.setProgressTextColor(this.itemView.getResources().getColor(R.color.txt_blue));
                this.progressBar.setProgressStartColor(this.itemView.getResources().getColor(R.color.txt_blue));
                this.progressBar.setProgressEndColor(this.itemView.getResources().getColor(R.color.txt_blue));
            } else if (downloadTask.getState() == DownloadManager.STATE_DONE) {
                // Done hides the ring but keeps its space, and removes the action icon entirely.
                this.progressBar.setVisibility(View.INVISIBLE);
                this.stateView.setVisibility(View.VISIBLE);
                this.stateView.setImageResource(R.drawable.ic_download_success);
                this.progressTextView.setText(R.string.downloaded);
                this.actionView.setVisibility(View.GONE);
            } else {
                if (downloadTask.getState() != DownloadManager.STATE_NONE) {
                    if (downloadTask.getState() != DownloadManager.STATE_PAUSED) {
                        isPaused = false;
                    }
                }
                if (isPaused) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.stateView.setVisibility(View.INVISIBLE);
                    this.progressBar.setProgress(downloadTask.getProgress());
                    this.progressTextView.setText(R.string.download_paused);
                    this.actionView.setVisibility(View.VISIBLE);
                    this.actionView.setImageResource(R.drawable.ic_sticker_download);
                    this.progressBar.setProgressTextColor(this.itemView.getResources().getColor(R.color.text3));
                    this.progressBar.setProgressStartColor(this.itemView.getResources().getColor(R.color.text3));
                    this.progressBar.setProgressEndColor(this.itemView.getResources().getColor(R.color.text3));
                } else if (downloadTask.getState() == DownloadManager.STATE_WAITING) {
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.stateView.setVisibility(View.VISIBLE);
                    this.stateView.setImageResource(R.drawable.ic_download_waiting);
                    this.progressTextView.setText(R.string.waiting);
                    this.actionView.setVisibility(View.VISIBLE);
                    this.actionView.setImageResource(R.drawable.ic_sticker_delete);
                } else if (downloadTask.getState() == DownloadManager.STATE_FAILED) {
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.stateView.setVisibility(View.VISIBLE);
                    this.stateView.setImageResource(R.drawable.ic_download_fail);
                    this.progressTextView.setText(R.string.failed);
                    this.actionView.setVisibility(View.INVISIBLE);
                }
            }
            // Frame taps are turned off for DONE and WAITING, so in those states only the action
            // icon, when visible, can react.
            this.progressLayout.setEnabled(!(downloadTask.getState() == DownloadManager.STATE_DONE || downloadTask.getState() == DownloadManager.STATE_WAITING));
            // Repeats onBindViewHolder's size rule so a direct bind from updateProgress also shows
            // the new size: 0 or less gives "--".
            if (downloadTask.getSize() <= 0) {
                this.sizeView.setVisibility(View.VISIBLE);
                this.sizeView.setText("--");
                return;
            }
            this.sizeView.setVisibility(View.VISIBLE);
            this.sizeView.setText(downloadTask.getSizeText());
        }

        @Override
        public void onClick(View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // A holder that is not bound to a position reports -1; such taps are ignored.
            if (getAdapterPosition() < 0) {
                return;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(view, this.itemView)) {
                this.adapter.handleItemClick(getAdapterPosition());
            } else {
                // Action icon and progress frame: DOWNLOADING and WAITING pause, PAUSED and FAILED
                // start, and DONE and NONE do nothing. The task is read here, on the UI thread, at
                // the tapped position; the rest runs off the UI thread.
                DownloadTask downloadTask = (DownloadTask) DownloadTaskAdapter.getTasks(this.adapter).get(getAdapterPosition());
                // The task's state is read inside the background task when it runs, and the pause
                // or start request goes to the DownloadManager instance.
                AppHelper.runOnBackground(() -> {
                    if (downloadTask.getState() != DownloadManager.STATE_DOWNLOADING) {
                        if (downloadTask.getState() != DownloadManager.STATE_WAITING) {
                            if (downloadTask.getState() != DownloadManager.STATE_PAUSED) {
                                if (downloadTask.getState() == DownloadManager.STATE_FAILED) {
                                    DownloadManager.getInstance().startTask(downloadTask);
                                    return;
                                }
                                return;
                            }
                            DownloadManager.getInstance().startTask(downloadTask);
                            return;
                        }
                    }
                    DownloadManager.getInstance().pauseTask(downloadTask);
                });
            }
        }

        @Override
        public boolean onLongClick(View view) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // Returns false in selection mode so the press is not consumed there.
            if (this.adapter.isSelectionMode() || getAdapterPosition() < 0) {
                return false;
            }
            Function3<DownloadTask, Integer, View, Unit> itemLongClickListener = this.adapter.getItemLongClickListener();
            if (itemLongClickListener != null) {
                // The task is read only when a listener is set.
                DownloadTask downloadTask = (DownloadTask) DownloadTaskAdapter.getTasks(this.adapter).get(getAdapterPosition());
                kotlin.jvm.internal.Intrinsics.checkNotNull(downloadTask);
                itemLongClickListener.invoke(downloadTask, Integer.valueOf(getAdapterPosition()), view);
            }
            // Outside selection mode the long press is consumed, so no click follows it.
            return true;
        }
    }
}
