/*
 * BroadcastReceiver that, on each broadcast, notifies the analytics helper and logs the engine's
 * paused state to the local database and VosLogger. If the engine is paused, it stops there.
 * Otherwise, when the intent action matches a name from testEcho and a network client exists, it
 * locks the VosWrapper, marks the engine ready and logs the lock result. Every unpaused broadcast
 * then gets an extra holding engine.lockVos() and is forwarded through VGuardCore.sendIntent.
 */
package com.caldefen.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LockReceiver extends BroadcastReceiver {
	public static int appTicks =74;
			
	public static final byte[] $ =  new byte[] {};
	public VGuardCore engine;

    /**
     * Builds 40 - lengthSeed bytes, with a first value of 118 - valueSeed. Each next value is the
     * previous minus a table entry plus 1, reading from index 169 - posSeed. For example, posSeed
     * 100 reads from index 69, and lengthSeed 35 gives 5 bytes.
     */
    public static String testEcho(final int posSeed, final int lengthSeed, final int valueSeed) {
        int value = 118 - valueSeed;
        int length = 40 - lengthSeed;
        int pos = 169 - posSeed;
        byte[] data = $;
        byte[] g = new byte[ length ];
        int outIndex = g.length - 1;
        int inIndex = 0;
        while (true) {
            g[inIndex] = (byte) value;
            if (inIndex == outIndex) {
                String unique = new String( g, 0 );
                return unique.intern();
            }
            inIndex++;
            value = value - data[pos] + 1;
            pos++;
        }
    }
	
	public LockReceiver(final VGuardCore eng) {
		super();
		this.engine = eng;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(
                this,
                context,
                intent
        );
        byte[] data = $;
        testEcho(appTicks | 0x11, data[13], data[13] + 5);
        testEcho(100, -data[4], data[143]);
        intent.toString();

        AppState.databaseHandler.insertLog(VGuardCore.getLicenseKey(), testEcho(165, data[80] - 1, 38) + VGuardCore.isPaused(engine), true);
        // With appTicks at 74, appTicks + 5 is 79, appTicks | 0x11 is 91, appTicks | 0x34 is 126
        // and appTicks + 3 is 77.
        String tag = testEcho(appTicks + 5, -data[90], -data[79]);
        int pausedSeed = -data[84];
        String message = testEcho(146, pausedSeed, pausedSeed << 1) + VGuardCore.isPaused(engine);
        VosLogger.logDefault(tag, message, testEcho(appTicks | 0x11, data[13], data[13] + 5), false);

        // A paused engine has its state logged but neither locks nor forwards the intent.
        if (VGuardCore.isPaused(engine)) {
			return;
		}
		
		if (testEcho(data[13], data[65], data[6]).equals(intent.getAction()) && VGuardCore.getNetworkClient(engine) != null) {
			// res is the int returned by lockVOS and is appended to both log messages.
			// markReady(engine, true) runs whatever res is.
			int res = VGuardCore.getNetworkClient(engine).vos.lockVOS();
            VGuardCore.markReady(engine, true);

            testEcho(appTicks | 0x11, data[13], data[13] + 5);
            testEcho(data[22] + 1, data[83], data[166]);

            AppState.databaseHandler.insertLog(VGuardCore.getLicenseKey(), testEcho(appTicks | 0x34, data[15], 38) + res + testEcho(146, 39, appTicks + 3), false);

            String lockTag = testEcho(appTicks + 5, -data[90], -data[79]);
            String lockMessage = testEcho(data[0], data[86], 38) + res;
            VosLogger.logDefault(lockTag, lockMessage, testEcho(appTicks | 0x11, data[13], data[13] + 5), false);
		}
		
		intent.setAction(intent.getAction());
		// engine.lockVos() is called here for every unpaused broadcast, including ones whose
		// action did not match above.
		intent.putExtra(testEcho(data[6], data[6], data[6]), testEcho(-data[90], -data[4], 38) + engine.lockVos());
		VGuardCore.sendIntent(engine, intent);
	}
}
