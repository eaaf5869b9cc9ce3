/*
 * Creates instances by calling a static Method with the requested class and Object.class, after
 * the instantiability check.
 */
package app.reflection;

import java.lang.reflect.Method;

public final class MethodClassInstantiator extends InstanceFactory {
    public final Method method;
    
    public MethodClassInstantiator(final Method method) {
        this.method = method;
    }
    
    @Override
    public final <T> T newInstance(final Class<T> clazz) throws Exception {
        checkInstantiable(clazz);
        // The null receiver requires a static Method; its failures surface as
        // InvocationTargetException.
        return (T)this.method.invoke(null, clazz, Object.class);
    }
}
