/*
 * Serializable getters for the push app name, version, device id, host and debug flag.
 */
package com.talrivex.client.intl.push;

import java.io.Serializable;

public interface PushConfig extends Serializable {
    String getAppName();

    String getAppVersion();

    String getDeviceId();

    String getPushHost();

    boolean isDebug();
}
