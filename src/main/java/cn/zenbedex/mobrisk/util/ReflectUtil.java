/*
 * Calls methods by reflection and forces access to non-public ones. One overload matches an exact
 * signature and climbs through superclasses. The other two match by name only within a single
 * class, given either as a Class or as a class name. All three fall back to null on failure.
 */
package cn.zenbedex.mobrisk.util;

import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object invokeMethod(Class clazz, Object obj, String methodName, Class[] paramType, Object[] paramValue) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramType);
            method.setAccessible(true);
            return method.invoke(obj, paramValue);
        } catch (Throwable e) {
            // A missing method on this class is retried on its superclass, so a lookup ends with
            // null once it passes Object, whose superclass is null.
            if (e instanceof NoSuchMethodException) {
                Class superclass = clazz.getSuperclass();
                return superclass == null ? null : invokeMethod(clazz.getSuperclass(), obj, methodName, paramType, paramValue);
            } else {
                Throwable cause = e.getCause();
                // An exception thrown inside the target method arrives wrapped, and if it is an
                // IllegalArgumentException it is rethrown with its message; every other failure
                // returns null.
                if (cause instanceof IllegalArgumentException) {
                    throw new IllegalArgumentException(cause.getMessage());
                } else {
                    return null;
                }
            }
        }
    }

    public static Object invokeMethod(Class clazz, Object obj, String methodName, Object... values) {
        try {
            Method[] methods = clazz.getDeclaredMethods();
            Method[] declared = methods;
            int count = methods.length;

            for (int index = 0; index < count; ++index) {
                Method method = declared[index];
                // The first declared method with this name wins regardless of parameter types, and
                // getDeclaredMethods returns no fixed order, so overloaded names are ambiguous;
                // inherited methods are not searched.
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method.invoke(obj, values);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object invokeMethod(String name, Object obj, String methodName, Object... values) {
        try {
            Method[] methods = Class.forName(name).getDeclaredMethods();
            Method[] declared = methods;
            int count = methods.length;

            for (int index = 0; index < count; ++index) {
                Method method = declared[index];
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method.invoke(obj, values);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
