// Stand-in for React Native's bridge (com.facebook.react:react-android): the array a JavaScript
// call hands a native module.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableArray getArray(int index);
}
