/*
 * Implements CacheTracker by only checking, on each hit, miss or put, that the adapter given at
 * construction is non-null; the key is ignored.
 */
package app.util;

import java.util.Objects;

public final class NullGuardedObserver implements CacheTracker {
    public final CardListAdapter target;

    public NullGuardedObserver(CardListAdapter adapter) {
        this.target = adapter;
    }

    @Override
    public final void onCacheHit(Object key) {
        Objects.requireNonNull(this.target);
    }

    @Override
    public final void onCacheMiss(Object key) {
        Objects.requireNonNull(this.target);
    }

    @Override
    public final void onCachePut(Object key) {
        Objects.requireNonNull(this.target);
    }
}
