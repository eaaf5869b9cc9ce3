/*
 * Schedules a repeating wake-up alarm that broadcasts back to the concrete subclass. On each
 * broadcast it lets the subclass initialize, then asks the HCE API service of the NetspayService
 * singleton to housekeep. setupAlarm has to run once to start the cycle, and each alarm after that
 * drives onReceive.
 */
package com.zalnovex.netspay.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.quamera.nofsdk.card.HceSdkManager;
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * @description Broadcaster class to trigger housekeep 
 * 
 */
public abstract class AlarmReceiver extends BroadcastReceiver implements Serializable {
	public static final String LOGTAG = AlarmReceiver.class.getName();
	/**
	 * Seconds between alarms, as last given to setupAlarm; a new instance holds 0 until setupAlarm
	 * runs on it.
	 */
	public int interval;

	public int getCurrentInterval() {
		return interval;
	}

	public abstract void initialize(Context context);

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		// Subclass setup runs first, before the singleton is looked up and housekept.
		initialize(context);
		try {
			if (NetspayService.getInstance() != null) {
				SdkLogger.logDebug(LOGTAG, "calling housekeeping");
				// The listener ignores completion; any exception thrown while starting
				// housekeeping is only logged below.
				NetspayService.getInstance().getHceApiService().housekeep(new HceSdkManager.HousekeepListener() {
					@Override
					public void onComplete() {
					}
				});
			} else {
				SdkLogger.logError(LOGTAG, "NetspayService is null!");
			}
		} catch (ServiceNotInitializedException e) {
			SdkLogger.logException(LOGTAG, e);
		} catch (Exception e) {
			SdkLogger.logException(LOGTAG, e);
		}
	}

	public void setupAlarm(Context context, int interval) {
		SdkLogger.logDebug(LOGTAG, "Setting up alarm...");

		this.interval = interval;
		Calendar cal = Calendar.getInstance();
		// The first alarm fires five seconds from now, and repeats follow every interval seconds.
		cal.add(Calendar.SECOND, 5);

		int flag;
		// Android 12 and later require an explicit mutability flag; CANCEL_CURRENT drops an
		// earlier pending intent with the same request code, so the new one replaces it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			flag = PendingIntent.FLAG_CANCEL_CURRENT;
		}

		// Targets getClass(), so the alarm reaches the concrete subclass and not this abstract
		// type.
		Intent intent = new Intent(context, getClass());
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PushAutoTrackHelper.hookIntentGetBroadcast(context, 123, intent, flag);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, intent, flag);
		PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 123, intent, flag);

		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Seconds become milliseconds in long arithmetic, e.g. an interval of 900 gives 900000 ms.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval * 1000L, pendingIntent);
	}
}
