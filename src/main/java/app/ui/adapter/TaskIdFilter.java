/*
 * Predicate that is true for a download task whose ID equals the captured one; removeTaskById uses
 * it to drop matching tasks, and through areEqual two null IDs count as equal.
 */
package app.ui.adapter;

import app.model.DownloadTask;

import kotlin.jvm.functions.Function1;

final class TaskIdFilter extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<DownloadTask, Boolean> {
    final String taskId;

    TaskIdFilter(String taskId) {
        super(1);
        this.taskId = taskId;
    }

    @Override
    public Boolean invoke(DownloadTask downloadTask) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadTask, "it");
        return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(downloadTask.getTaskId(), this.taskId));
    }
}
