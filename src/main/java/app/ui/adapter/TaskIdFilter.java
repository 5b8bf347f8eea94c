package app.ui.adapter;

import app.model.DownloadTask;

import kotlin.jvm.functions.Function1;

/**
 * Predicate for removeTaskById. It is true when a task's id equals the id captured at
 * construction.
 */
final class TaskIdFilter extends kotlin.jvm.internal.Lambda<Boolean> implements Function1<DownloadTask, Boolean> {
    final String $taskId;

    TaskIdFilter(String str) {
        super(1);
        this.$taskId = str;
    }

    @Override
    public Boolean invoke(DownloadTask downloadTask) {
        DownloadTask downloadTask2 = downloadTask;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadTask2, "it");
        return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(downloadTask2.getTaskId(), this.$taskId));
    }
}
