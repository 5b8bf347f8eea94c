package app.ui.adapter;

import app.model.DownloadTask;

import kotlin.jvm.functions.Function1;

/**
 * Predicate for removeTaskById. It is true when a task's id equals the id captured at
 * construction.
 */
final class TaskIdFilter extends qa.Lambda implements Function1<DownloadTask, Boolean> {
    final String $taskId;

    TaskIdFilter(String str) {
        super(1);
        this.$taskId = str;
    }

    @Override
    public Boolean invoke(DownloadTask downloadTask) {
        DownloadTask downloadTask2 = downloadTask;
        qa.Intrinsics.f(downloadTask2, "it");
        return Boolean.valueOf(qa.Intrinsics.areEqual(downloadTask2.getTaskId(), this.$taskId));
    }
}
