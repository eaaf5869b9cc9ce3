// Stand-in for React Native's bridge (com.facebook.react:react-android): the plain Java array that
// React Native itself uses where no native runtime is loaded.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> entries = new ArrayList<>();

    public static JavaOnlyArray from(List<?> list) {
        JavaOnlyArray result = new JavaOnlyArray();
        result.entries.addAll(list);
        return result;
    }

    public static JavaOnlyArray of(Object... values) {
        return from(Arrays.asList(values));
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public String getString(int index) {
        Object value = entries.get(index);
        return value == null ? null : value.toString();
    }

    /** a list entry is read as an array */
    @Override
    public ReadableArray getArray(int index) {
        Object value = entries.get(index);
        return value instanceof List ? from((List<?>) value) : (ReadableArray) value;
    }
}
