/*
 * Reports a task's result to the listener held by a SuccessTask. The listener is checked and
 * called while holding that object's lock, and a null listener is skipped.
 */
package tasks;

final class OnSuccessRunnable implements Runnable {
  final SuccessTask successTask;
  final Task task;

  OnSuccessRunnable(SuccessTask onSuccessTask, Task task) {
    this.successTask = onSuccessTask;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (SuccessTask.getLock(this.successTask)) {
      if (SuccessTask.getListener(this.successTask) != null) {
        SuccessTask.getListener(this.successTask).onSuccess(this.task.getResult());
      }
    }
  }
}
