package com.caldefen.android;

/** Serializes objects to text with a shared serializer. */
public final class JsonMapper {
    public static sh.i converter;

    static {
        sh.j_2 builder = new sh.j_2();
        builder.j = true;
        converter = builder.a();
    }

    public static String toText(final Object object) {
        return converter.h(object);
    }
}
