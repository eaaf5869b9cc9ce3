/*
 * Schedules a repeating wake-up broadcast aimed back at this receiver and keeps the chosen period
 * so getCurrentInterval can report it. Until setupAlarm or another writer sets interval,
 * getCurrentInterval returns the int default of 0.
 */
package com.quamera.nofsdk.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalnovex.netspay.api.AlarmReceiver;
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Calendar;

public class NofAlarmReceiver extends AlarmReceiver {

    public static final String LOGTAG = NofAlarmReceiver.class.getName();
    /**
     * Period in seconds last passed to setupAlarm.
     */
    public int interval;

    public NofAlarmReceiver() {
        super();
    }

    @Override
    public int getCurrentInterval() {
        return interval;
    }

    @Override
    public void initialize(Context context) {
        SdkLogger.logDebug(LOGTAG, "initialize context for NOF Alarm Receiver >> App onCreate should have been called with NOFService init by default");
    }

    @Override
    public void setupAlarm(Context context, int interval) {
        SdkLogger.logDebug(LOGTAG, "Setting up alarm...");
        this.interval = interval;
        Calendar cal = Calendar.getInstance();
        // first alarm fires 5 seconds from now
        cal.add(Calendar.SECOND, 5);

        Intent i = new Intent(context, NofAlarmReceiver.class);
        i.addFlags(0x20);
        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the same request code and
        // intent, so each call replaces the previous alarm's broadcast. On Android 12 (S) and
        // later the platform requires a mutability flag, so FLAG_IMMUTABLE is added there.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // PushAutoTrackHelper gets the same context, request code, intent and flags before the
        // real getBroadcast call, and gets the resulting PendingIntent after it.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 123, i, flags);
        PendingIntent pi = PendingIntent.getBroadcast(context, 123, i, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 123, i, flags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When no alarm service is returned, no alarm is set and nothing is reported.
        if (am != null) {
            // The interval is in seconds and setRepeating takes milliseconds, so 30 gives 30000 ms
            // between alarms after the first one fires.
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval*1000, pi);
        }
    }
}
