// Stand-in for React Native's bridge (com.facebook.react:react-android): the plain Java map that
// React Native itself uses where no native runtime is loaded.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public static JavaOnlyMap from(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        if (map != null) {
            result.entries.putAll(map);
        }
        return result;
    }

    @Override
    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        entries.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        entries.put(key, value);
    }

    @Override
    public boolean hasKey(String name) {
        return entries.containsKey(name);
    }

    @Override
    public String getString(String name) {
        Object value = entries.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(entries.get(name));
    }

    @Override
    public int getInt(String name) {
        return ((Number) entries.get(name)).intValue();
    }

    /** a list entry is read as an array */
    @Override
    public ReadableArray getArray(String name) {
        Object value = entries.get(name);
        return value instanceof java.util.List ? JavaOnlyArray.from((java.util.List<?>) value) : (ReadableArray) value;
    }

    @Override
    public Map<String, Object> toHashMap() {
        return new LinkedHashMap<>(entries);
    }
}
