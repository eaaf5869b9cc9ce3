/*
 * Builds an Android notification from a NotificationPayload and, separately, computes an integer
 * seed from the clock and a random number. buildNotification first tries to register a channel on
 * API 26+, keeping the fallback id if that fails. It then wraps either the payload's intent or a
 * new intent in a PendingIntent that always opens SchemeFilterActivity, and finally copies title,
 * text, time and icon from the payload into the builder. monthlyRandomSeed shares no state with
 * it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talrivex.client.router.SchemeFilterActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;

import app.net.Logger;
import androidx.core.app.NotificationCompat;

public final class NotificationBuilder {
   public static final Notification buildNotification(Context context, NotificationPayload payload) {
      // Fallback channel id. It is replaced only when channel creation succeeds, so below API 26,
      // or after an exception, the builder uses this string.
      String channelId = "lucky_coffee";

      try {
         if (Build.VERSION.SDK_INT >= 26) {
             NotificationManager manager = (NotificationManager)context.getSystemService("notification");
             // The fallback string becomes the channel's visible name under a separate id; getId
             // below then switches the builder to that id.
             NotificationChannel channel = new NotificationChannel("lucky_coffee_1", channelId, 3);
             channel.enableLights(true);
             channel.setLightColor(-16711936);
             channel.setShowBadge(true);
             manager.createNotificationChannel(channel);
             channelId = channel.getId();
         }
      } catch (Exception e) {
          // A failure here is only logged; building continues with the fallback id.
          Logger.log(e);
      }

      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
      Intent payloadIntent = payload.intent;
      PendingIntent pendingIntent;
      // Without a payload intent, a new intent is made that marks itself as opened from a
      // notification.
      if (payloadIntent == null) {
         Intent intent = new Intent(context, SchemeFilterActivity.class);
         intent.putExtra("from_notification", true);
         // The analytics hooks receive the same context, request code, intent and flags as
         // getActivity, before and after it.
         PushAutoTrackHelper.hookIntentGetActivity(context, 1, intent, 268435456 | 67108864);
         pendingIntent = PendingIntent.getActivity(context, 1, intent, 268435456 | 67108864);
         PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 1, intent, 268435456 | 67108864);
      } else {
         // setClass replaces any component the payload intent already had while keeping its extras
         // and data, so a tap always opens SchemeFilterActivity.
         payloadIntent.setClass(context, SchemeFilterActivity.class);
         int flags;
         // API 31+ requires an explicit mutability flag on a PendingIntent; this branch adds it
         // to the flag used by the older one.
         if (Build.VERSION.SDK_INT >= 31) {
            flags = 67108864 | 268435456;
         } else {
            flags = 268435456;
         }

         PushAutoTrackHelper.hookIntentGetActivity(context, 1, payloadIntent, flags);
         pendingIntent = PendingIntent.getActivity(context, 1, payloadIntent, flags);
         PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 1, payloadIntent, flags);
      }

      // Fields are taken from the payload as they are; an unset timeMillis or iconResId is 0.
      builder.setContentTitle(payload.title);
      builder.setContentText(payload.content);
      builder.setContentIntent(pendingIntent);
      builder.setWhen(payload.timeMillis);
      builder.setPriority(2);
      // Auto-cancel removes the notification once the user taps it.
      builder.setAutoCancel(true);
      // clear the ongoing flag
      builder.setOngoing(false);
      builder.setDefaults(-1);
      builder.setSmallIcon(payload.iconResId);

      return builder.build();
   }

   /**
    * Returns the whole seconds elapsed since the calendar instant built below, times 100, plus a
    * random 0 to 99. For example, 90 s elapsed gives 9000 to 9099.
    */
   public static final int monthlyRandomSeed() {
      // now is read before the calendar, which is built from a separate new Date().
      long now = System.currentTimeMillis();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      calendar.set(5, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      // Integer division drops the milliseconds, so 1999 ms counts as 1 s.
      long sec = (long)((int)((now - calendar.getTimeInMillis()) / 1000));
      return (int)(sec * (long)100) + (int)(Math.random() * (double)100);
   }

}
