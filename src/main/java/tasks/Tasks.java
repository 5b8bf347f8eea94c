package tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.ExecutionException;

/**
 * Helper methods for working with instances of {@link Task}.
 */
public final class Tasks {

  /**
   * Caller must pass a completed task; any non-successful outcome is rethrown wrapped in
   * ExecutionException.
   */
  private static Object unwrapResult(Task<?> task) throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }

    throw new ExecutionException(task.getException());
  }

  /**
   * Creates a {@link Task} that is already completed successfully with a specified result.
   *
   * @param result the result for the task.
   */
  public static Task forResult(Object result) {
    TaskCompletionSource source = new TaskCompletionSource<>();
    source.setResult(result);
    return source;
  }

  /** Creates a {@link Task} that is already completed with a specified exception. */
  public static Task forException(Exception exception) {
    TaskCompletionSource source = new TaskCompletionSource<>();
    source.setException(exception);
    return source;
  }

  /**
   * Blocks until the specified task is complete. If the task completes successfully, the result is
   * returned; otherwise, an exception is thrown.
   */
  public static <ResultT> ResultT await(Task<ResultT> task)
      throws InterruptedException, ExecutionException {
    Preconditions.checkNotNull(task, "Task must not be null");
    // Already complete: return without registering listeners or blocking.
    if (task.isComplete()) {
      return (ResultT)unwrapResult(task);
    }

    BlockingWaiter waiter = new BlockingWaiter(null);
    addLatchListeners(task, waiter);
    // Blocks until a listener releases the waiter; may throw InterruptedException.
    waiter.await();

    return (ResultT)unwrapResult(task);
  }

  /**
   * Registers for both outcomes so the waiter is released on success or failure.
   */
  private static void addLatchListeners(final Task<?> task, final CompletionListener waiter) {
    task.addOnSuccessListener(TaskExecutors.IMMEDIATE, waiter);
    task.addOnFailureListener(TaskExecutors.IMMEDIATE, waiter);
  }

}
