package com.caldefen.android.vguard;

/**
 * How much memory the secure runtime is started with.
 */
public enum MemoryConfiguration {
    DEFAULT,
    HIGH
}
