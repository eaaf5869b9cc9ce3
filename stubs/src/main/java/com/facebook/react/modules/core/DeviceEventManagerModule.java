// Stand-in for React Native (com.facebook.react:react-android): the device event module, whose
// JavaScript side (RCTDeviceEventEmitter) hands native events to the page's listeners.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
