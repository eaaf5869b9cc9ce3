// Stand-in for React Native's bridge (com.facebook.react:react-android): a map a native module
// hands back to JavaScript.
package com.facebook.react.bridge;

import java.util.Map;

public interface WritableMap extends ReadableMap {
    /** the entries, as JavaScript would see them */
    Map<String, Object> toHashMap();
}
