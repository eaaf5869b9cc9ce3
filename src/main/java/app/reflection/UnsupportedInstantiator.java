/*
 * Fallback factory that runs no checks and always throws UnsupportedOperationException naming the
 * requested class.
 */
package app.reflection;

public final class UnsupportedInstantiator extends InstanceFactory {
    @Override
    public final <T> T newInstance(final Class<T> cls) {
        throw new UnsupportedOperationException("Cannot allocate " + cls);
    }
}
