/*
 * Immutable event DownloadManager posts on each state change of a task, carrying its id and one of
 * the DownloadManager STATE_ codes; STATE_ADDED is sent once a task has been deleted. Two events
 * are equal when id and code match.
 */
package download;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStateChanged {
    private final String taskId;
    private final int state;

    public DownloadStateChanged(String taskId, int state) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        this.taskId = taskId;
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadStateChanged)) return false;

        DownloadStateChanged that = (DownloadStateChanged) other;
        if (!Intrinsics.areEqual(this.taskId, that.taskId)) return false;
        return this.state == that.state;
    }

    /**
     * With taskId "a" (hash 97) and state 2, the hash is 31 × 97 + 2 = 3009.
     */
    public int hashCode() {
        int result = this.taskId.hashCode();
        result = 31 * result + Integer.hashCode(this.state);
        return result;
    }

    public String toString() {
        return "DownloadStateChanged(taskId=" + this.taskId + ", state=" + this.state + ")";
    }
}
