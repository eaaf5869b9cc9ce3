/*
 * Creates threads named Retrofit-Idle whose task is wrapped in IdlePriorityRunnable, so each
 * thread runs at minimum Java priority.
 */
package com.garrovo.pgw.sdk.android.proguard;

import java.util.concurrent.ThreadFactory;

final class IdleThreadFactory implements ThreadFactory {
    public IdleThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(new IdlePriorityRunnable(runnable), "Retrofit-Idle");
    }
}
