/*
 * Implements TaskScheduler by passing every task from execute to a SerialExecutor wrapped around
 * the executor given to the constructor. Separately, it offers mainExecutor, which posts each
 * runnable to a Handler bound to the main Looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import serial.SerialExecutor;

public final class DefaultTaskScheduler implements TaskScheduler {
  public final SerialExecutor serialExecutor;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  // Runs submitted tasks on the main thread.
  public final Executor mainExecutor =
          new Executor() {
            @Override
            public void execute(Runnable command) {
              mainHandler.post(command);
            }
          };

  public DefaultTaskScheduler(Executor executor) {
    serialExecutor = new SerialExecutor(executor);
  }

  @Override
  public void execute(Runnable r) {
    serialExecutor.execute(r);
  }
}
