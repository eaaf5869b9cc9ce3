/*
 * Runs the push engine as an Android service, and onStartCommand picks one of three paths from the
 * intent's extras. A stop request saves a flag and shuts down the shared engine. A heartbeat
 * request changes the beat level on both core engines. Any other intent saves or reuses the config
 * and starts the engine. The saved stop flag blocks the later two paths until an intent clears it.
 * prefs is opened in onCreate, which Android runs before onStartCommand.
 */
package app.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.talrivex.client.intl.push.PushConfig;
import com.talrivex.client.intl.push.core.CoreEngine;
import com.talrivex.client.intl.push.core.PushHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.Serializable;

import app.net.Logger;

public final class PushService extends Service {
  /**
   * Opened in onCreate. It stores the config keys and the stop flag, and ServicePushConfig reads
   * it.
   */
  public SharedPreferences prefs;

  @Override
  public final IBinder onBind(Intent intent) {
    Logger.log(3, "=========PushService.onBind===========");
    return new LocalBinder();
  }

  @SuppressWarnings("deprecation")
  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    Logger.print("=========PushService.onStartCommand===========");
    PushConfig pushConfig = null;
    // A null intent counts as no stop request.
    boolean stopPushEngine = null != intent && intent.getBooleanExtra("stopPushEngine", false);
    if (stopPushEngine) {
      getBaseContext().getSharedPreferences("pushEngine", Context.MODE_PRIVATE).edit().putBoolean("stopPushEngine", true).apply();
      // Locking the class makes the check, stop and clear one step for any code that locks on the
      // same class.
      synchronized (PushEngineHelper.class) {
        if (null != PushEngineHelper.pushEngine) {
          PushEngineHelper.pushEngine.stopPushEngine();
          PushEngineHelper.pushEngine = null;
        }
      }
    } else {
      // An intent that carries the extra as false removes an earlier stop flag. Without this, the
      // flag would block every later start.
      if (null != intent && intent.hasExtra("stopPushEngine")) {
        getBaseContext().getSharedPreferences("pushEngine", Context.MODE_PRIVATE).edit().remove("stopPushEngine").apply();
      }
      // While the flag is still saved, the intent does nothing.
      if (getBaseContext().getSharedPreferences("pushEngine", Context.MODE_PRIVATE).getBoolean("stopPushEngine", false)) {
        return super.onStartCommand(intent, flags, startId);
      }
      // Mapping: 1 gives HIGHT, 3 gives LOW, and any other positive value such as 2 or 7 gives
      // NORMAL. A value of 0, or no extra, skips this branch.
      int heartLevel = null != intent ? intent.getIntExtra("heartLevel", 0) : 0;
      if (heartLevel > 0) {
        CoreEngine.HEART_LEVEL level;
        if (heartLevel == 1) {
          level = CoreEngine.HEART_LEVEL.HIGHT;
        } else if (heartLevel == 3) {
          level = CoreEngine.HEART_LEVEL.LOW;
        } else {
          level = CoreEngine.HEART_LEVEL.NORMAL;
        }
        // If no engine is running, the level change is dropped.
        PushHelper pushHelper = PushEngineHelper.pushEngine;
        if (null != pushHelper) {
          if (null != pushHelper.coreEngine) {
            pushHelper.coreEngine.sendHeartBeat(level);
          } else {
            Logger.print("PushHelper.changeHeartLevel coreEngine is null.");
          }
          if (null != pushHelper.secondaryCoreEngine) {
            pushHelper.secondaryCoreEngine.sendHeartBeat(level);
          } else {
            Logger.print("PushHelper.changeHeartLevel secondCoreEngine is null.");
          }
        }
        // Returning here means a heartbeat intent never starts or reconfigures the engine.
        return super.onStartCommand(intent, flags, startId);
      }

      Serializable serializable = null != intent ? intent.getSerializableExtra("pushConfig") : null;
      if (serializable instanceof PushConfig) {
        pushConfig = (PushConfig) serializable;
      }
      prefs.edit().remove("stopPushEngine").apply();
      // A config from the intent is saved so that later starts without one can reuse it. Otherwise
      // ServicePushConfig reads back the last saved values.
      if (null != pushConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pushHost", pushConfig.getPushHost());
        editor.putString("appName", pushConfig.getAppName());
        editor.putString("appVersion", pushConfig.getAppVersion());
        editor.putString("deviceId", pushConfig.getDeviceId());
        editor.putBoolean("isDebug", pushConfig.isDebug());
        editor.apply();
      } else {
        pushConfig = new ServicePushConfig(this);
      }
      // The config is assigned before the start call, so it is already in place when the engine is
      // asked to start.
      PushEngineHelper.pushConfig = pushConfig;
      PushEngineHelper.startPushEngine(getBaseContext());
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    prefs = getBaseContext().getSharedPreferences("pushEngine", Context.MODE_PRIVATE);
    Logger.print("=========PushService.onCreate===========");
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    Logger.print("=========PushService.onDestroy===========");
  }

  public final class LocalBinder extends android.os.Binder {
  }
}
