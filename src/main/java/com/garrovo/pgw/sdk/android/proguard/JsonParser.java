package com.garrovo.pgw.sdk.android.proguard;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class JsonParser {

    /**
     * Reads the whole reader into a string.
     */
    static String readText(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }

    /**
     * Creates an instance of the model class named by the type, through its no-argument
     * constructor.
     */
    static Object newInstance(Type type) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class)) {
            throw new ClassNotFoundException(String.valueOf(type));
        }
        try {
            java.lang.reflect.Constructor<?> constructor = ((Class<?>) raw).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(raw + " has no no-argument constructor");
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(raw + ": " + e.getCause());
        }
    }
}
