package com.caldefen.android.vguard;

/**
 * The lifecycle hook of one activity: it holds the V-Guard instance whose scans the activity
 * drives.
 */
public class ActivityLifecycleHook implements VGuardLifecycleHook {

    public final VGuard vGuard;

    public ActivityLifecycleHook(VGuard vGuard) {
        this.vGuard = vGuard;
    }

    public static VGuard getVGuard(ActivityLifecycleHook hook) {
        return hook.vGuard;
    }
}
