package cn.zenbedex.android.device.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenbedex.android.forwarder.NetworkCollector;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives network broadcasts and tells PushListeners when the device is connected again after the
 * last recorded type was 0; one shared instance lives in Holder.
 */
public final class Provider extends BroadcastReceiver {
   private static boolean registered;
   private List listeners = new ArrayList();
   /**
    * -1 means no reading yet, so the first broadcast only records a type and never notifies.
    */
   private int lastNetworkType = -1;

   // Turns the hex text into bytes, then undoes the chained XOR with the key
   private static String decrypt(String encoded, int key) {
      try {
         // An odd trailing hex digit is dropped; on empty input bytes[0] throws, which the catch
         // turns into "".
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i << 1;
            int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos + 1]) | high);
         }

         byte mask = (byte)(key ^ 0x71);
         bytes[0] ^= 0x16;
         byte previous = bytes[0];

         // Each byte depends on the already decoded one before it, so this pass must run in order.
         for(int i = 1; i < length; ++i) {
            bytes[i] = (byte)(previous ^ bytes[i] ^ mask);
            previous = bytes[i];
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   public static void register(Context context) {
      IntentFilter filter = new IntentFilter(decrypt("771b1e020912195e541f054e5918151454791815141f1203090b0b091912081f1d1b1d16", 101));
      // A sticky broadcast comes back at once; feeding it in sets lastNetworkType before any later
      // change is compared.
      Intent sticky = context.registerReceiver(Provider.Holder.getInstance(), filter, decrypt("75474908155e5c544f514b514d4a0b075b56454e4c49594c11115b", 58), null);
      if (sticky != null) {
         Provider.Holder.getInstance().onReceive(context, sticky);
      }

      registered = true;
   }

   public static void addListener(Provider.PushListener listener) {
      if (listener != null) {
         // Duplicates and null are ignored, so a listener is called at most once per event.
         if (!Provider.Holder.getInstance().listeners.contains(listener)) {
            Provider.Holder.getInstance().listeners.add(listener);
         }

      }
   }

   public static void unregister(Context context) {
      if (registered) {
         context.unregisterReceiver(Provider.Holder.getInstance());
      }

   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Runs before the action check, so every delivered intent reaches the helper.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

      try {
         if (intent == null || !decrypt("7726233f342f246369223873642528296944252829222f3e34363634242f35222026202b", 88).equals(intent.getAction())) {
            return;
         }

         int networkType = NetworkCollector.networkType(context);
         // Repeats of the same type do nothing, so listeners fire only on a change.
         if (this.lastNetworkType != networkType) {
            if (NetworkCollector.hasNetwork(context)) {
               // Walks the listeners without acting on them
               for(Object ignored : this.listeners) {
               }

               // Listeners are only told when coming back from type 0
               if (this.lastNetworkType == 0) {
                  for(Object item : this.listeners) {
                     Provider.PushListener listener = (Provider.PushListener)item;
                     if (listener != null) {
                        listener.onPush();
                     }
                  }
               }
            } else {
               // Walks the listeners without acting on them
               for(Object ignored : this.listeners) {
               }
            }

            // Updated on both connected and disconnected changes, so a drop followed by a return
            // to type 0 can trigger the next notification.
            this.lastNetworkType = networkType;
         }
      } catch (Throwable e) {
      }

   }

   public static final class Holder {
      private static final Provider instance = new Provider();

      public static Provider getInstance() {
         return instance;
      }
   }

   public interface PushListener {
      void onPush();
   }
}
