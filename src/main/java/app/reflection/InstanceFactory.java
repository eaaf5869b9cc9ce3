package app.reflection;

import java.lang.reflect.Modifier;

public abstract class InstanceFactory {
    public static void checkInstantiable(final Class<?> clazz) {
        final int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(dc.ProductListPage.appendName(clazz, android.support.v4.media.f.d("Interface can't be instantiated! Interface name: ")));
        }
        if (!Modifier.isAbstract(modifiers)) {
            return;
        }
        throw new UnsupportedOperationException(dc.ProductListPage.appendName(clazz, android.support.v4.media.f.d("Abstract class can't be instantiated! Class name: ")));
    }
    
    public abstract <T> T newInstance(final Class<T> p0) throws Exception;
}
