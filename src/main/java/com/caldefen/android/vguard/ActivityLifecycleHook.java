package com.caldefen.android.vguard;

import com.caldefen.android.VGuardCore;

/**
 * The lifecycle hook of one activity: it holds the V-Guard instance whose scans the activity
 * drives.
 */
public class ActivityLifecycleHook implements VGuardLifecycleHook {

    public final VGuardCore vGuard;

    public ActivityLifecycleHook(VGuardCore vGuard) {
        this.vGuard = vGuard;
    }

    public static VGuard getVGuard(ActivityLifecycleHook hook) {
        return hook.vGuard;
    }
}
