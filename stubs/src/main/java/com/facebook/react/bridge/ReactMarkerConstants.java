// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine's start-up
// markers.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    BUILD_REACT_INSTANCE_MANAGER_START,
    BUILD_REACT_INSTANCE_MANAGER_END
}
