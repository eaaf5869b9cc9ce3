/*
 * Wraps a delegate together with a mutex object and makes equality, hashing and text come only
 * from the delegate. The mutex is stored but plays no part in any of these methods.
 */
package app.sync;

@SyncAnnotations.Synchronized
public final class SynchronizedWrapper extends SyncAnnotations {
    public final SyncAnnotations delegate;
    /**
     * Excluded from equals, hashCode and toString, so two wrappers with different mutexes around
     * equal delegates compare equal.
     */
    public final Object mutex;

    public SynchronizedWrapper(SyncAnnotations delegate, Object mutex) {
        this.delegate = delegate;
        this.mutex = mutex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SynchronizedWrapper)) {
            return false;
        }
        SynchronizedWrapper wrapper = (SynchronizedWrapper) other;
        // Comparison is delegated, which keeps equals consistent with hashCode below, since both
        // go through the delegate alone.
        return this.delegate.equals(wrapper.delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate.toString() + " (with synchronization wrapper)";
    }
}
