/*
 * Gives PushService its push config when a start intent carries none, by reading back the values
 * PushService last saved in its prefs. Values are read at each call; a missing device id falls
 * back to DeviceIdentifier, and a missing debug flag to false.
 */
package app.push;

import com.talrivex.client.intl.push.PushConfig;

import app.text.DeviceIdentifier;

public final class ServicePushConfig implements PushConfig {

  public final PushService service;

  public ServicePushConfig(PushService service) {
    this.service = service;
  }

  @Override
  public final String getPushHost() {
    return service.prefs.getString("pushHost", null);
  }

  @Override
  public final String getAppName() {
    return service.prefs.getString("appName", null);
  }

  @Override
  public final String getAppVersion() {
    return service.prefs.getString("appVersion", null);
  }

  @Override
  public final String getDeviceId() {
    return service.prefs.getString("deviceId", DeviceIdentifier.INSTANCE.getDeviceId());
  }

  @Override
  public final boolean isDebug() {
    return service.prefs.getBoolean("isDebug", false);
  }
}
