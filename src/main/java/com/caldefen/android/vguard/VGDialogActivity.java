/*
 * Shows a small modal screen, built in code from a title, message and button label passed as
 * intent extras, and reports the button press through local broadcasts. Each press sends one
 * broadcast and may send a second carrying dialogType. Then, depending on dialogType, it closes
 * only this screen or runs triggerFinish, which cancels scheduled jobs and calls finishAffinity.
 * For some displayMode values a Timer runs a DialogTimerTask after AppState.dialogTimeoutMs. The
 * static accessors give that task and other code the tag, type and finish path, and the Back key
 * and outside touches do not close the screen.
 */
package com.caldefen.android.vguard;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldefen.android.AppState;
import com.caldefen.android.DialogTimerTask;
import com.caldefen.android.VosLogger;

import java.util.Timer;

public class VGDialogActivity extends Activity implements View.OnClickListener
{
    public String titleText = "";

    public String messageText = "";

    public String buttonText = "";

    /**
     * Read from the intent extras. In onClick, 1 closes only this activity, 2, 3, 5 and 6 go
     * through triggerFinish, and any other value leaves the activity open.
     */
    public int dialogType;

    /**
     * Only values 2, 3 and 5 start the timeout timer in onCreate.
     */
    public int displayMode;

    /**
     * Set only when onCreate schedules the timeout. It is cancelled in onClick before
     * triggerFinish and again in onDestroy, so no pending task is left once the screen is gone.
     */
    public Timer timer;

    public static final byte[] encodedData = {113, 60, -43, 120, -30, -12, 14, 6, -16, -2, 16, -8, 0, 41, 24, 13, 1, -39, 6, -13,
            -5, 6, 36, -36, -19, 9, -15, 11, -13, -7, 41, -53, -1, -2, 3, -1, 24, -19, -21, 2, -22, -1, 3, 28, -38, 10,
            -13, 49, -49, -2, 78, -71, -15, -2, 1, -5, 80, -22, -1, 3, 28, -38, 10, -13, 9, -13, 6, 5, 41, 24, -4, -19,
            -3, 18, -13, 29, -36, 9, -3, -4, 9, -3, -4, -19, 9, -8, -1, 13, -6, 0, -13, -2, 8, -1, -4, -10, 10, -25, 13,
            1, -7, 6, -13, -5, 6, -36, 9, -3, 41, 24, -1, 41, -43, 1, 4, -10, 47, 24, -47, -22, -15, -9, 18, -13, -2,
            -15, 87, -83, -6, 10, -13, -2, 9, -7, 5, 69, -86, 10, 1, 67, -35, -49, -2, 64, -38, 10, -13, 82, -54, -23,
            -6, 6, -15, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -74, 13, -16, 18, -19, 12, 52, -26, -37, -7, 3,
            -12, 9, 9, -13, 6, 5, -7, 11, -19, 14, -7, 1, -1, -19, 7, 5, -15, 41, -53, -1, -2, 3, -1, 24, -19, -21, 2,
            56, 24, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -74, 13, -16, 18, -19, 12, 52, -36, -4, 1, 7, -5, -5,
            5, -28, 9, 10, -12, 11, 2, -21, -13, 11, 11, -16, 1, -1, -1, -7, 12, 6, -16, -2, 16, -8, 0};

    /**
     * Masked with different constants to form decodeString arguments, for example 0x3b & 0x5f =
     * 0x1b = 27.
     */
    public static int seed = 0x3b;

    // Decodes an obfuscated string from a slice of encodedData.
    public static String decodeString(int position, int lengthOffset, int initial) {
        // The first byte is initial + 77, and each later byte is the previous value minus
        // encodedData[index] minus 2, with index starting at 247 - position and rising by one.
        // Example: lengthOffset 40 gives a 3-byte array and reads encodedData[247 - position] and
        // the entry after it. lengthOffset must be below 43, or the first store throws, and the
        // last index read, 247 - position + length - 2, must lie inside encodedData.
        int value = initial + 77;
        byte[] bytes = new byte[43 - lengthOffset];
        int index = 247 - position;
        int count = 0;
        while (true) {
            bytes[count] = (byte) value;
            if (count == bytes.length - 1) {
                // new String(bytes, 0) maps each byte to the char with the same unsigned value.
                // intern returns the shared canonical instance, so equal results are the same
                // object.
                return new String(bytes, 0).intern();
            }
            value = value - encodedData[index] - 2;
            index++;
            count++;
        }
    }

    public final String tag = "VGDialogActivity";


    /**
     * Decoded once per instance. With seed & 0x5f = 27 the result is 16 bytes long, read from
     * index 15 onward, and triggerFinish's error log repeats the same call.
     */
    public final String resultKey = decodeString(232, seed & 0x5f, encodedData[25]);


    // Accessors used by helper classes such as the dialog timer task.
    public static String getTag(VGDialogActivity vGDialogActivity) {
        return vGDialogActivity.tag;
    }

    /**
     * Sets result 0 (RESULT_CANCELED), sends a local broadcast, cancels every job this app has in
     * JobScheduler, and finishes this activity together with those below it in the task that share
     * its affinity. Any exception, including a failed cast of the system service, is caught and
     * logged to both AppState.databaseHandler and VosLogger with its message appended. A failure
     * before finishAffinity therefore leaves the activity open.
     */
    private void triggerFinish() {
        try {
            setResult(0);
            Intent intent = new Intent(decodeString(94, seed & 0x55, encodedData[13]));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ((JobScheduler) getApplicationContext().getSystemService(decodeString(encodedData[143] + 1, 31, encodedData[75]))).cancelAll();
            finishAffinity();
        } catch (Exception e) {
            String stringBuilder = decodeString(207, -encodedData[97], -encodedData[97] - 5) +
                    e.getMessage();
            AppState.databaseHandler.log(AppState.logTag, stringBuilder, false);
            VosLogger.logDefault(decodeString(243, -encodedData[17], encodedData[12]), decodeString(232, seed & 0x5f, encodedData[25]), stringBuilder, true);
        }
    }

    /**
     * The first parameter is not used; the broadcast goes through the manager of the given
     * context.
     */
    public static void sendLocalBroadcast(VGDialogActivity vGDialogActivity, Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static int getDialogType(VGDialogActivity vGDialogActivity) {
        return vGDialogActivity.dialogType;
    }

    public static void requestFinish(VGDialogActivity vGDialogActivity) {
        vGDialogActivity.triggerFinish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // This broadcast, with a boolean extra set to false, goes out for every dialogType before
        // any branch.
        Intent intent = new Intent(decodeString(165, -encodedData[24], -encodedData[24] + 1));
        intent.putExtra(decodeString(190, -encodedData[140], 20), false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The action and the extra key come from identical decodeString calls, so the extra is
        // stored under the same string as the action.
        Intent intentBroadcast = new  Intent(decodeString(seed & 0xee, encodedData[12], encodedData[13]));
        intentBroadcast.putExtra(decodeString(seed & 0xee, encodedData[12], encodedData[13]), dialogType);

        if (dialogType != 1) {
            if (dialogType == 2 || dialogType == 3 || dialogType == 5 || dialogType == 6) {
                // The second broadcast is skipped when the label is null or matches
                // AppState.dismissButtonText ignoring case.
                if (buttonText != null && !buttonText.equalsIgnoreCase(AppState.dismissButtonText)) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
                }

                // The timeout is cancelled before finishing, so the scheduled DialogTimerTask does
                // not run afterwards.
                if (timer != null) {
                    timer.cancel();
                }

                decodeString(137, encodedData[92], seed & 0xe6);
                triggerFinish();
            }
        } else {
            if (buttonText != null && !buttonText.equalsIgnoreCase(AppState.dismissButtonText)) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
            }
            // Type 1 closes only this activity, without triggerFinish's job cancellation and
            // finishAffinity, and leaves the timer for onDestroy to cancel.
            finish();

        }

        // Analytics tracking runs for every type, after any finish request.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setFinishOnTouchOutside(false);

        // Without extras, the text fields keep their empty defaults and both ints stay 0.
        // getString can still return null for a missing key, which the isEmpty checks below and
        // onClick's null checks allow for.
        Bundle bundleFromIntent = getIntent().getExtras();
        if (bundleFromIntent != null) {
            titleText = bundleFromIntent.getString(decodeString(encodedData[135], -encodedData[44], -encodedData[17]));
            messageText = bundleFromIntent.getString(decodeString(encodedData[12], encodedData[22], encodedData[22] - 4));
            buttonText = bundleFromIntent.getString(decodeString(217, seed & 0xe0, seed & 0xe0));
            dialogType = bundleFromIntent.getInt(decodeString(168, -encodedData[17], (-encodedData[17]) & 0xf8));
            displayMode = bundleFromIntent.getInt(decodeString(177, 33, 20));
        }

        decodeString(183, encodedData[22], -encodedData[17]);

        decodeString(240, seed & 0xe6, (seed & 0xe6) - 2);

        decodeString(-encodedData[148], -encodedData[4], -encodedData[4] + 2);

        decodeString(142, -encodedData[173], encodedData[12]);

        if (displayMode == 2 || displayMode == 3 || displayMode == 5) {
            if (AppState.dialogTimeoutMs <= 0) {
                // A zero or negative timeout is replaced with 5000 ms in the shared AppState, so
                // later dialogs use that value as well.
                AppState.dialogTimeoutMs = 5000;
            }

            // The named Timer runs its tasks on its own background thread, not the main thread.
            timer = new Timer(decodeString(103, 33, encodedData[114]));

            timer.schedule(new DialogTimerTask(this), AppState.dialogTimeoutMs);
        }


        // The layout is built only when both the message and the button label are non-empty.
        // Otherwise no content view is set and there is no button to press.
        if (!TextUtils.isEmpty(messageText) && !TextUtils.isEmpty(buttonText)) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // 8388613 is Gravity.END, and the -1 and -2 above are MATCH_PARENT and WRAP_CONTENT.
            linearLayout.setGravity(8388613);
            linearLayout.setPadding(30, 30, 30, 20);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView titleTxView = new TextView(this);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleParams.gravity = Gravity.START;
            titleTxView.setLayoutParams(titleParams);
            titleTxView.setText(titleText);
            titleTxView.setTextSize(14.0f);
            titleTxView.setTypeface(titleTxView.getTypeface(), Typeface.BOLD);
            linearLayout.addView(titleTxView);

            TextView messageTxView = new TextView(this);
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            messageParams.gravity = Gravity.START;
            messageTxView.setLayoutParams(messageParams);
            messageTxView.setText(messageText);
            linearLayout.addView(messageTxView);

            Button positiveBtn = new Button(this);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(10, 50, 20, 10);
            positiveBtn.setLayoutParams(buttonParams);
            positiveBtn.setText(buttonText);
            positiveBtn.setTextSize(16.0f);
            positiveBtn.setTypeface(positiveBtn.getTypeface(), Typeface.BOLD);
            positiveBtn.setPadding(20, 20, 20, 20);
            // The activity is its own click listener, so onClick handles this button.
            positiveBtn.setOnClickListener(this);
            linearLayout.addView(positiveBtn);

            setContentView(linearLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Returning false without calling super skips Activity's
        // default back handling, so Back does not close the dialog.
        if (keyCode == 4) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent on to the analytics push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }


}
