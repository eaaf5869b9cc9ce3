/*
 * Creates instances by calling a static Method with the requested class and an int fixed at
 * construction, after the instantiability check.
 */
package app.reflection;

import java.lang.reflect.Method;

public final class MethodExtraInstantiator extends InstanceFactory {
    public final int extra;
    public final Method method;
    
    public MethodExtraInstantiator(final Method method, final int extra) {
        this.method = method;
        this.extra = extra;
    }
    
    @Override
    public final <T> T newInstance(final Class<T> clazz) throws Exception {
        checkInstantiable(clazz);
        // The int is boxed to Integer for invoke, so the Method's second parameter must accept it.
        return (T)this.method.invoke(null, clazz, this.extra);
    }
}
