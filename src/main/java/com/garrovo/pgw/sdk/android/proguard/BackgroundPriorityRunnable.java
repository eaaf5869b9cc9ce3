/*
 * Wraps a Runnable so that the thread running it first lowers its own priority through
 * android.os.Process, then runs the task.
 */
package com.garrovo.pgw.sdk.android.proguard;

final class BackgroundPriorityRunnable implements Runnable {

    public final Runnable runnable;

    public BackgroundPriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        this.runnable.run();
    }
}
