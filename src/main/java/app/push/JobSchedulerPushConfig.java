/*
 * Supplies push settings to the push library from the job service's preferences, under the same
 * keys that PushService writes. A missing string key gives null, except the device id, which falls
 * back to DeviceIdentifier. A missing debug flag gives false.
 */
package app.push;

import com.talrivex.client.intl.push.PushConfig;
import com.talrivex.client.intl.push.PushJobSchedulerService;

import app.text.DeviceIdentifier;

public final class JobSchedulerPushConfig implements PushConfig {

  public final PushJobSchedulerService service;

  public JobSchedulerPushConfig(PushJobSchedulerService service) {
    this.service = service;
  }

  @Override
  public final String getPushHost() {
    return service.preferences.getString("pushHost", null);
  }

  @Override
  public final String getAppName() {
    return service.preferences.getString("appName", null);
  }

  @Override
  public final String getAppVersion() {
    return service.preferences.getString("appVersion", null);
  }

  @Override
  public final String getDeviceId() {
    // The fallback device id is computed on every call, even when the key is stored.
    return service.preferences.getString("deviceId", DeviceIdentifier.INSTANCE.getDeviceId());
  }

  @Override
  public final boolean isDebug() {
    return service.preferences.getBoolean("isDebug", false);
  }
}
