/*
 * Chooses memory cache limits from the maximum heap size in three tiers (under 16 MiB, under 32
 * MiB, larger), each tier doubling the sizes of the one below, all sharing a 300,000 ms expiry
 * value.
 */
package app.util;

import common.ValueSupplier;

import java.util.concurrent.TimeUnit;

public final class MemoryCacheParamsSupplier implements ValueSupplier {
    public static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(5);

    @Override
    public final Object get() {
        // Runtime.maxMemory reports Long.MAX_VALUE when there is no limit, so the value is capped
        // before the int cast to keep it from wrapping.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        if (maxMemory < 16777216) {
            return new MemoryCacheLimits(1048576, Integer.MAX_VALUE, 1048576, 131072, EXPIRY_MILLIS);
        }
        return maxMemory < 33554432 ? new MemoryCacheLimits(2097152, Integer.MAX_VALUE, 2097152, 262144, EXPIRY_MILLIS) : new MemoryCacheLimits(4194304, Integer.MAX_VALUE, 4194304, 524288, EXPIRY_MILLIS);
    }
}
