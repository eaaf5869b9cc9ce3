/*
 * Base for strategies that create an instance of a given class; checkInstantiable rejects
 * interfaces and abstract classes first, with a message naming the class.
 */
package app.reflection;

import java.lang.reflect.Modifier;

public abstract class InstanceFactory {
    public static void checkInstantiable(final Class<?> clazz) {
        final int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder("Interface can't be instantiated! Interface name: ").append(clazz.getName()).toString());
        }
        // Interfaces are tested first because an interface's modifiers also carry abstract, so
        // this order gives the interface-specific message.
        if (!Modifier.isAbstract(modifiers)) {
            return;
        }
        throw new UnsupportedOperationException(new StringBuilder("Abstract class can't be instantiated! Class name: ").append(clazz.getName()).toString());
    }
    
    public abstract <T> T newInstance(final Class<T> p0) throws Exception;
}
