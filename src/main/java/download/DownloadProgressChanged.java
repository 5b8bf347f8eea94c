/*
 * Immutable event that DownloadManager posts each time a download's stored progress grows,
 * carrying the task id, bytes done and total bytes. Equality, hash and text all use those three
 * fields.
 */
package download;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressChanged {
    private final String taskId;
    private final long progress;
    private final long total;

    public DownloadProgressChanged(String taskId, long progress, long total) {
        // taskId is checked for null before it is stored. hashCode calls taskId.hashCode(), so a
        // null id would fail there.
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        this.taskId = taskId;
        this.progress = progress;
        this.total = total;
    }

    /**
     * Bytes done, as taken from the okhttps progress report.
     */
    public final long getProgress() {
        return this.progress;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final long getTotal() {
        return this.total;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadProgressChanged)) return false;
        DownloadProgressChanged that = (DownloadProgressChanged) other;
        if (!Intrinsics.areEqual(this.taskId, that.taskId)) return false;
        if (this.progress != that.progress) return false;
        return this.total == that.total;
    }

    /**
     * Example: taskId "a" (hash 97) with progress 0 and total 0 gives 31 × 97 = 3007, then 31 ×
     * 3007 = 93217.
     */
    public int hashCode() {
        int result = this.taskId.hashCode();
        result = 31 * result + Long.hashCode(this.progress);
        result = 31 * result + Long.hashCode(this.total);
        return result;
    }

    public String toString() {
        return "DownloadProgressChanged(taskId=" + this.taskId + ", progress=" + this.progress + ", total=" + this.total + ")";
    }
}
