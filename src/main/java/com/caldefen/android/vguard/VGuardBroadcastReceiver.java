/*
 * Listens for broadcasts and, when one carries the action string rebuilt by decodeAction, sends
 * the held activity's task to the background and finishes the activity. The public constants name
 * intent actions and extra keys for other code to use. onReceive compares only against the decoded
 * action. The activity is passed in at construction and may be null, in which case a matching
 * broadcast goes no further than the tracking call.
 */
package com.caldefen.android.vguard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class VGuardBroadcastReceiver extends BroadcastReceiver {

	public static final String VGUARD_STATUS = "vkey.android.vguard.status";

	public static final String VGUARD_MESSAGE = "vkey.android.vguard.message";

	public static final String VOS_READY = "vkey.android.vguard.VOS_READY";

	public static final String SCAN_COMPLETE_RESULT = "vkey.android.vguard.SCAN_COMPLETE_RESULT";

	public static final String IS_ENCRYPT = "vkey.android.vguard.IS_ENCRYPT";

	public static final String VGUARD_INIT_STATUS = "vkey.android.vguard.init_status";

	public static final String ACTION_SIGNATURE = "vkey.android.vguard.SIGNATURE";

	public static final String ACTION_SIGNATURE_RESULT = "vkey.android.vguard.SIGNATURE_RESULT";

	public static final String APP_CHECK_COMPLETE = "vkey.android.vguard.APP_CHECK_COMPLETE";

	public static final String ACTION_SCAN_COMPLETE = "vkey.android.vguard.SCAN_COMPLETE";

	public static final String ACTION_FINISH = "vkey.android.vguard.Finish";

	public static final String VGUARD_OVERLAY_DETECTED = "vkey.android.vguard.VGUARD_OVERLAY_DETECTED";

	public static final String VGUARD_OVERLAY_DETECTED_DISABLE = "vkey.android.vguard.VGUARD_OVERLAY_DETECTED_DISABLE";

	public static final String VGUARD_STOP_OVERLAY_SERVICE = "vkey.android.vguard.VGUARD_STOP_OVERLAY_SERVICE";

	public static final String VGUARD_ALERT_TITLE = "alertTitle";

	public static final String VGUARD_ALERT_MESSAGE = "alertMessage";

	public static final String VGUARD_SSL_ERROR_DETECTED = "vkey.android.vguard.VGUARD_SSL_ERROR_DETECTED";

	public static final String VGUARD_SCREEN_SHARING_DETECTED = "vkey.android.vguard.VGUARD_SCREEN_SHARING_DETECTED";

	public static final String VGUARD_SCREEN_SHARING_DISPLAY_NAMES = "vkey.android.vguard.VGUARD_SCREEN_SHARING_DISPLAY_NAMES";

	public static final String VGUARD_SEND_TROUBLESHOOTING_LOGS = "vkey.android.vguard.VGUARD_SEND_TROUBLESHOOTING_LOGS";

	public static final String VGUARD_SIDELOADED_APP_WITH_ACCESSIBILITY_PERMISSION_DETECTED = "vkey.android.vguard.VGUARD_SIDELOADED_APP_WITH_ACCESSIBILITY_PERMISSION_DETECTED";

	public static final String VGUARD_SIDELOADED_RESULT = "vkey.android.vguard.VGUARD_SIDELOADED_RESULT";

	public static final String VGUARD_SIDELOADED_PACKAGE_ID = "PACKAGE_ID";
	
	public static final String VGUARD_SIDELOADED_SOURCE = "SOURCE_INSTALLED";

	public static final String VGUARD_VIRTUAL_SPACE_DETECTED = "vkey.android.vguard.VGUARD_VIRTUAL_SPACE_DETECTED";

	public static final String VGUARD_DISABLED_APP_EXPIRED = "disabledAppExpired";
	
	public static final String VGUARD_HANDLE_THREAT_POLICY = "vkey.android.vguard.VGUARD_HANDLE_THREAT_POLICY";

	public static final String VGUARD_HIGHEST_THREAT_POLICY = "highest_policy";

	public static final byte[] byteTable = {};
	
	public Activity activity;

	public VGuardBroadcastReceiver(Activity vGuardActivity) {
		this.activity = vGuardActivity;
	}

	/*
	 * Moves the task to the back and finishes the activity when the matching
	 * action is received.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The analytics hook sees every broadcast, matching or not, because it runs before the
		// action test.
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		// Calling equals on the decoded string means an intent with a null action simply fails the
		// test instead of throwing.
		if (decodeAction().equals(intent.getAction())) {
			if (activity != null) {
				// With true the whole task goes to the back even when this activity is not its
				// root; finish then removes the activity itself.
				activity.moveTaskToBack(true);
				activity.finish();
			}
		}
	}

	// Rebuilds the expected action string from the byte table.
	private static String decodeAction() {
		// The output length is a table entry plus 10, and the first character code is another
		// entry plus 80.
		int i = byteTable[32] + 10;
		int j = byteTable[223] + 80;
		byte buf[] = new byte[i];
		int size = i-1;
		// Each pass stores the current code and stops once slot size is filled; otherwise it
		// lowers the code by byteTable[l] plus one, with l counting up from 558. For a length of
		// 3, starting code c and entries a and b, the bytes are c, c-a-1 and c-a-b-2.
		for (int k = 0, l = 558; true; l++) {
		buf[k] = (byte)j;
			if (k == size)
				break;
			k++;
			int i1 = byteTable[l] + 1;
			j -= i1;
		}

		// A high byte of 0 turns each byte into a char from 0 to 255, and intern returns the
		// pooled copy, so repeated calls give the same instance.
		return new String(buf, 0).intern();
	}
}
