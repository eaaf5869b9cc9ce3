package com.quamera.nofsdk.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * Waits (off the main thread) for the device's public IP lookup, then lets the registration
 * fragment send its registration request with the IP, or "0.0.0.0" when none came in time.
 */
public class IpLookupRunnable implements Runnable {

    /** How long the lookup may take before the registration goes on without it. */
    public static final int TIMEOUT_MILLIS = 10000;

    public final NofRegistrationDataFragment fragment;
    public final FutureTask<String> futureTask;
    public final ExecutorService executor;

    public IpLookupRunnable(NofRegistrationDataFragment fragment, FutureTask<String> futureTask, ExecutorService executor) {
        this.fragment = fragment;
        this.futureTask = futureTask;
        this.executor = executor;
    }

    @Override
    public void run() {
        fragment.onDeviceIpResult(futureTask, TIMEOUT_MILLIS, executor);
    }
}
