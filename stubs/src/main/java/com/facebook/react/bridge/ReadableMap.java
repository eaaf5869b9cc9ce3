// Stand-in for React Native's bridge (com.facebook.react:react-android): the map a JavaScript
// call hands a native module.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    ReadableArray getArray(String name);
}
