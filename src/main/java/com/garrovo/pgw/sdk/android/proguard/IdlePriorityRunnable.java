/*
 * Wraps a Runnable so its thread drops to Java priority 1, the lowest that Thread.setPriority
 * accepts, before running it.
 */
package com.garrovo.pgw.sdk.android.proguard;

final class IdlePriorityRunnable implements Runnable {

    public final Runnable runnable;

    public IdlePriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Thread.currentThread().setPriority(1);
        this.runnable.run();
    }
}
