package com.caldefen.android;

import com.caldefen.android.vguard.ActivityLifecycleHook;

public final class HookScanTask implements Runnable {

    public static final byte[] encodedStrings;
    public ActivityLifecycleHook hook;

    public HookScanTask(ActivityLifecycleHook aHook) {
        super();

        this.hook = aHook;
    }

    public static String decodeString(int n, int n2, int n3) {
        int n4 = 69 - n * 53;
        int xor = (86 - n2 * 4);
        byte[] cArr = new byte[n4];
        int Return = n4 - 1;
        int n5 = 0;
        int n6 = 19 - n3 * 15;
        while (true) {
            cArr[n5] = (byte) xor;
            if (n5 == Return) {
                break;
            }

            xor += -encodedStrings[n6] - 2;
            n5++;
            n6++;
        }

        return new String(cArr, 0);
    }

    public final void run() {
        ActivityLifecycleHook.getVGuard(this.hook).requestScan();

        decodeString(encodedStrings[11], encodedStrings[14], encodedStrings[11]).intern();
        decodeString(encodedStrings[14], encodedStrings[11], encodedStrings[14]).intern();

        ActivityLifecycleHook.getVGuard(this.hook).getSignatureFromWebService();
    }

    static {
        encodedStrings = new byte[]{};
    }
}
