/*
 * Mutable holder for what buildNotification reads; fields left unset keep Java defaults.
 */
package app.notify;

import android.content.Intent;

public final class NotificationPayload {
   public long timeMillis;
   public String title;
   public String content;
   public int iconResId;
   public Intent intent;
}
