/*
 * Creates instances by invoking a Method on a stored receiver with the requested class as the only
 * argument, after the instantiability check.
 */
package app.reflection;

import java.lang.reflect.Method;

public final class MethodTargetInstantiator extends InstanceFactory {
    public final Method method;
    public final Object target;

    public MethodTargetInstantiator(final Method method, final Object target) {
        this.method = method;
        this.target = target;
    }
    
    @Override
    public final <T> T newInstance(final Class<T> clazz) throws Exception {
        checkInstantiable(clazz);
        // A null target works only for a static Method; otherwise invoke throws
        // NullPointerException.
        return (T)this.method.invoke(this.target, clazz);
    }
}
