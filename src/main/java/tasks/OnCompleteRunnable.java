/*
 * Reports a finished task to the listener held by a CompleteTask. The listener is checked and
 * called while holding that object's lock, and a null listener is skipped.
 */
package tasks;

final class OnCompleteRunnable implements Runnable {
  final CompleteTask completeTask;
  final Task task;

  OnCompleteRunnable(CompleteTask onCompleteTask, Task task) {
    this.completeTask = onCompleteTask;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (CompleteTask.getLock(this.completeTask)) {
      if (CompleteTask.getListener(this.completeTask) != null) {
        CompleteTask.getListener(this.completeTask).onComplete(this.task);
      }
    }
  }
}
