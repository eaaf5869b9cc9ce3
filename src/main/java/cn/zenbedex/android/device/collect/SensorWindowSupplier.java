package cn.zenbedex.android.device.collect;

import android.hardware.SensorManager;
import android.view.WindowManager;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Provider pairing a SensorManager with a WindowManager so that Util.readSensors gets both
 * services in one call.
 */
final class SensorWindowSupplier implements Provider {

  private final SensorManager sensorManager;
  private final WindowManager windowManager;

  private SensorWindowSupplier(SensorManager sensorManager, WindowManager windowManager) {
    this.sensorManager = sensorManager;
    this.windowManager = windowManager;
  }

  /**
   * Neither manager is checked for null, so a missing service only shows up when get() runs.
   */
  public static SensorWindowSupplier create(SensorManager sensorManager, WindowManager windowManager) {
    return new SensorWindowSupplier(sensorManager, windowManager);
  }

  @Override
  public final Object get() {
    return Util.readSensors(sensorManager, windowManager);
  }

}
