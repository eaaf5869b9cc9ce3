/*
 * Base activity that creates a VGuard through VGuardCore.create, wraps it in an
 * ActivityLifecycleHook, and registers a VGuardBroadcastReceiver for one locally broadcast action.
 * onPause and onResume forward to the guard with that hook, and onDestroy unregisters the
 * receiver. Subclasses extend this class to get that wiring.
 */
package com.caldefen.android.vguard;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldefen.android.VGuardCore;

public class VGuardActivity extends Activity {

    public VGuard mVGuard;

    public ActivityLifecycleHook activityLifecycleHook;

    public VGuardBroadcastReceiver broadcastReceiver;

    public static final byte[] encodedData = {115, 36, -77, -18, 14, -47, 19, -18, 13, 34, -35, -18, 10, -14, 12, -12, -6, 10, 5,
            -21, 74, -52, -14, 9, -15, 2, 5, 4, 53, -73, 14, -15, 19, -18, 13, 53, -25, -36, -6, 4, -11, 10};

    public static int seed = 0xD1;

    // Decodes an obfuscated string from a slice of encodedData.
    public static String decodeString(int start, int base, int size) {
        // Each call yields size*12 + 14 bytes, starting from value 118 - base*32 and reading
        // encodedData from index start*13 + 4, with each next byte subtracting the current entry
        // plus 1. For the action, seed & 0x07 = 1 gives start 1, base 0, size 1. That is 26 bytes,
        // reading entries 17 to 41, the last of the 42.
        int value = 118 - base * 32;
        int index = start * 13 + 4;
        int length = size * 12 + 14;
        byte[] bytes = new byte[length];
        int count = -1;
        while (true) {
            count++;
            bytes[count] = (byte) value;
            if (count == length - 1) {
                return new String(bytes, 0);
            }
            value = value - encodedData[index] - 1;
            index++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If any step here throws, the catch below drops the error and the remaining fields
            // stay null, which the null checks in onPause, onResume and onDestroy allow for.
            mVGuard = VGuardCore.create(this);

            activityLifecycleHook = new ActivityLifecycleHook((VGuardCore) mVGuard);

            broadcastReceiver = new VGuardBroadcastReceiver(this);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            int start = seed & 0x07;
            String action = decodeString(start, start - 1, start).intern();
            localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(action));
        } catch (Exception e) {
            decodeString(0, 1, 0).intern();
            decodeString(0, 1, 0).intern();
        }
    }

    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVGuard != null) {
            mVGuard.onPause(activityLifecycleHook);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVGuard != null) {
            mVGuard.onResume(activityLifecycleHook);
        }
    }

    public void onVGuardException(Exception exception) {}


}
