// Stand-in for React Native's bridge (com.facebook.react:react-android): an array a native module
// makes.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
}
