/*
 * Reports a task's exception to the listener held by a FailureTask. The listener is checked and
 * called while holding that object's lock, and a null listener is skipped.
 */
package tasks;

final class OnFailureRunnable implements Runnable {
  final FailureTask failureTask;
  final Task task;

  OnFailureRunnable(FailureTask onFailureTask, Task task) {
    this.failureTask = onFailureTask;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (FailureTask.getLock(this.failureTask)) {
      if (FailureTask.getListener(this.failureTask) != null) {
        FailureTask.getListener(this.failureTask).onFailure(this.task.getException());
      }
    }
  }
}
