package com.caldefen.android.vguard;

/**
 * Handed to {@link VGuard#onPause} and {@link VGuard#onResume} so that the SDK can pair the
 * lifecycle calls of one screen.
 */
public interface VGuardLifecycleHook {
}
