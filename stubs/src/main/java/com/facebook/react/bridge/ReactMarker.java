// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine's performance
// markers, which nothing on this host listens to.
package com.facebook.react.bridge;

public final class ReactMarker {
    private ReactMarker() {
    }

    public static void logMarker(ReactMarkerConstants name) {
    }
}
