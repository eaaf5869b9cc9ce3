// Stand-in for React Native's bridge (com.facebook.react:react-android): its Arguments make native
// maps through the native runtime, which does not load on this host; these make JavaOnlyMaps.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap makeNativeMap(Map<String, ?> map) {
        return JavaOnlyMap.from(map);
    }

    /** each entry of the bundle; arrays become lists, nested bundles maps */
    public static WritableMap fromBundle(Bundle bundle) {
        return JavaOnlyMap.from(toMap(bundle));
    }

    private static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                value = toMap((Bundle) value);
            } else if (value != null && value.getClass().isArray()) {
                java.util.List<Object> list = new java.util.ArrayList<>();
                for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                    list.add(java.lang.reflect.Array.get(value, i));
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }
}
