/*
 * Reports the names of the device's displays to broadcast receivers. One shared instance comes
 * from getInstance. startMonitoring registers a DisplayChangeListener once and reports the current
 * displays, and each later display addition reaches notifyDisplays through that listener. Both
 * paths dedupe names, log each display with its secure flag, and broadcast only a non-empty list.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class DisplayMonitor {
    /**
     * Created lazily under the class lock in getInstance.
     */
    public static DisplayMonitor instance;
    public static final byte[] encodedBytes = {};
    public static int mask = 63;
    public DisplayChangeListener listener;

    public static synchronized DisplayMonitor getInstance() {
        if (instance == null) {
            instance = new DisplayMonitor();
        }

        return instance;
    }

    // Decodes a string from the encoded byte table.
    public static String decode(int value, int offset, int length) {
        // Produces length + 7 bytes: the first is value + 10, and each next adds the table entry
        // at the running index, starting at offset + 4, plus 8. For example, decode(108, 126, ...)
        // starts at 118 and reads from index 130.
        int current = value + 10;
        int index = offset + 4;
        byte[] table = encodedBytes;
        int size = length + 7;
        byte[] bytes = new byte[size];
        int pos = 0;

        while (true) {
            int next = pos + 1;
            bytes[pos] = (byte) current;
            if (next == size) {
                return new String(bytes, 0).intern();
            }
            byte step = table[index];
            index++;
            current = current + step + 8;
            pos = next;
        }
    }

    public static ArrayList collectDisplayNames(Display[] displays) {
        HashSet nameSet = new HashSet();
        Display[] displaysKek = displays;
        int lengthKek = displays.length;

        for(int kroluKek = 0; kroluKek < lengthKek; ++kroluKek) {
            Display displayKek = displaysKek[kroluKek];
            // Bit value 2 is Display.FLAG_SECURE; no other flag is tested.
            boolean isSecurePresentation = (displayKek.getFlags() & 2) != 0;
            // mask & 0xf7 is 63 & 247 = 55. This line is logged for every display, duplicates
            // included.
            AppState.databaseHandler.log(AppState.logTag, decode(73, mask & 0xf7, encodedBytes[25]) + displayKek.getName() + decode(encodedBytes[43], encodedBytes[43], encodedBytes[127]) + isSecurePresentation, false);
            // The set drops repeated names, so two displays sharing a name give one entry, and the
            // list order follows the set rather than the display array.
            nameSet.add(displayKek.getName());
        }

        return new ArrayList(nameSet);
    }

    public static void notifyDisplays(DisplayMonitor monitor, Display[] displays, Context context) {
        ArrayList names = collectDisplayNames(displays);
        if(names.size() != 0){
            broadcastDisplayNames(names, context);
        }

    }

    public static void broadcastDisplayNames(ArrayList names, Context context) {
        Intent intent;
        intent = new Intent(decode(108, 126, encodedBytes[80]));
        // The ArrayList is stored as a Serializable extra under a decoded key.
        intent.putExtra(decode(108, 72, -encodedBytes[3]), names);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void reportDisplays(Display[] displays, Context context) {
        ArrayList names = collectDisplayNames(displays);
        if(names.size() != 0){
            broadcastDisplayNames(names, context);
        }
    }

    public final void startMonitoring(Context context) {
        DisplayMonitor monitor = this;
        DisplayManager displayManager = (DisplayManager) context.getSystemService(decode(90, 175, encodedBytes[43]));
        // The guard stops a second call from registering another listener; the main-looper Handler
        // delivers display callbacks on the main thread.
        if (monitor.listener == null) {
            monitor.listener = new DisplayChangeListener(this, displayManager, context);
            displayManager.registerDisplayListener(monitor.listener, new Handler(Looper.getMainLooper()));
        }

        // Runs on every call, so the current displays are reported even when already registered.
        // mask & 0xe7 is 63 & 231 = 39, giving a 46-byte category string.
        monitor.reportDisplays(displayManager.getDisplays(decode(encodedBytes[4], encodedBytes[7], mask & 0xe7)), context);
    }
}
