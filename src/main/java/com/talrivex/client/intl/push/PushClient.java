/*
 * Singleton entry point that starts push delivery and registers listeners. initPush keeps the
 * parameters in memory for getDeviceId and writes them to the private pushEngine preferences. It
 * then clears the stopPushEngine flag and schedules the background work. Before API 27 this is a
 * repeating alarm that starts PushService; from API 27 it is a JobScheduler job run by
 * PushJobSchedulerService, which reads the same preferences. The listener methods only forward to
 * PushInfoHandle, which holds the callbacks.
 */
package com.talrivex.client.intl.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import pushengine.PushParams;
import app.push.PushService;

import app.jsbridge.listener.CompletionListener;
import app.jsbridge.listener.MessageListener;

import com.talrivex.client.intl.push.service.PushInitializer;

import app.net.Logger;

public enum PushClient {
  INSTANCE;

  private String prefix;
  private PushParams mTalrivexPush = null;

  /**
   * Returns this so calls can be chained. If any of the four parameters is null or empty, nothing
   * is saved or scheduled and an error is logged, but the in-memory parameters are still replaced.
   */
  public PushClient initPush(
    Context context, String appName, String pushHost,
    String appVersion, String deviceId) {
    Logger.log(Log.DEBUG,
      "开始初始化消息推送... - deviceId:"
        + deviceId
        + " - appName："
        + appName
        + " - appVersion："
        + appVersion
        + " - pushHost："
        + pushHost);
    PushParams data = new PushParams(appName, pushHost, appVersion, deviceId);
    mTalrivexPush = data;
    Context appCtx = context.getApplicationContext();
    new PushInitializer(appCtx);
    String msg = " PushAlarmHelper.startPushService params is null";
    final String pushHost2 = data.pushHost;
    final String appName2 = data.appName;
    final String appVersion2 = data.appVersion;
    final String deviceId2 = data.deviceId;
    if (!TextUtils.isEmpty(pushHost2)
      && !TextUtils.isEmpty(appName2)
      && !TextUtils.isEmpty(appVersion2)
      && !TextUtils.isEmpty(deviceId2)) {

      SharedPreferences.Editor editor = appCtx.getSharedPreferences("pushEngine", Context.MODE_PRIVATE).edit();
      // Removing the flag lets a later onStartJob in PushJobSchedulerService start the engine
      // again.
      editor.remove("stopPushEngine");
      editor.putString("pushHost", pushHost2);
      editor.putString("appName", appName2);
      editor.putString("appVersion", appVersion2);
      editor.putString("deviceId", deviceId2);
      editor.apply();
      // API 27 is O_MR1, the level that PushJobSchedulerService targets.
      if (Build.VERSION.SDK_INT < 27) {
        try {
          AlarmManager mAlarmManager = (AlarmManager) appCtx.getSystemService(Context.ALARM_SERVICE);
          Intent i = new Intent(appCtx, PushService.class);
          PushAutoTrackHelper.hookIntentGetService(appCtx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
          PendingIntent mPendingIntent = PendingIntent.getService(appCtx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
          PushAutoTrackHelper.hookPendingIntentGetService(mPendingIntent, appCtx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
          // The first run is due now, then roughly every 10000 ms (10 s). Inexact timing lets the
          // system batch the deliveries.
          mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            1000 * 10, mPendingIntent);
        } catch (Exception e) {
          msg = e.getMessage();
          Logger.log(Log.ERROR, msg);
        }
      } else {
        try {
          ComponentName mServiceName = new ComponentName(appCtx, PushJobSchedulerService.class);
          final long minLatency = 5000;
          // Job id 1 is fixed, so calling initPush again replaces the pending job instead of
          // adding another. The 5000 ms override deadline makes the job run within about 5 s
          // whatever its constraints.
          JobInfo.Builder builder = new JobInfo.Builder(1, mServiceName);
          builder.setOverrideDeadline(minLatency);
          JobInfo jobInfo = builder.build();
          JobScheduler scheduler = (JobScheduler) appCtx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
          scheduler.schedule(jobInfo);
        } catch (Exception e) {
          msg = e.getMessage();
          Logger.log(Log.ERROR, msg);
          return this;
        }
      }
    } else {
      Logger.log(Log.ERROR, msg);
    }
    return this;
  }

  /**
   * Returns the empty string until initPush has been called.
   */
  public String getDeviceId() {
    if (mTalrivexPush != null) {
      return mTalrivexPush.deviceId;
    }
    return "";
  }

  /**
   * Registers the callback and then calls onComplete on it at once, so the caller is notified even
   * before any id arrives. PushInfoHandle only logs a null callback.
   */
  public void getRegId(@Nullable CompletionListener callback) {
    PushInfoHandle.INSTANCE.addRegidCallBack(callback, prefix);
    if (callback != null) {
      callback.onComplete();
    }
  }

  public PushClient pushMessageCallBack(@Nullable MessageListener callback) {
    PushInfoHandle.INSTANCE.addMessageCallBack(callback);
    return this;
  }

  PushClient() {
  }
}
