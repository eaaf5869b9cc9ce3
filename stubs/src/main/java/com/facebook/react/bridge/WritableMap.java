// Stand-in for React Native's bridge (com.facebook.react:react-android): a map a native module
// hands back to JavaScript.
package com.facebook.react.bridge;

import java.util.Map;

public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);

    /** the entries, as JavaScript would see them */
    Map<String, Object> toHashMap();
}
