/*
 * Shows a full-screen progress screen with a HUD while registration gets ready, and closes it when
 * a local SCAN_COMPLETE broadcast arrives. Registration starts this activity and sends that
 * broadcast through LocalBroadcastManager. The receiver is registered in onCreate and unregistered
 * in onDestroy. Back presses are ignored, so in this class the broadcast is the way the screen
 * closes.
 */
package com.quamera.nofsdk.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.quamera.nofsdk.R;
import com.quamera.nofsdk.card.ProgressHudDialog;
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RegisterStartProgressActivity extends AppCompatActivity {
    public static final String TAG = RegisterStartProgressActivity.class.getName();
    public LocalBroadcastManager mLocalBroadcastManager;
    /**
     * A mutable static, so this activity and Registration.sendBroadcastScanComplete both read
     * whatever value it holds at the moment they use it.
     */
    public static String SCAN_COMPLETE = "com.quamera.sdk.scan.complete";

    public ProgressHudDialog progressDialog;
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Moves the handling onto the UI thread before it calls finish. The filter admits only
            // SCAN_COMPLETE, and the action check repeats that.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SdkLogger.logDebug(TAG, "Received Broadcast");
                    String action = intent.getAction();
                    if (action.equals(SCAN_COMPLETE)) {
                        finish();
                    }

                }
            });
        }
    };
    /**
     * The empty body keeps the back button from closing the progress screen.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = TAG;

        SdkLogger.logDebug(tag, "On Create");
        setContentView(R.layout.activity_register_start_progress);
        getWindow().setFlags(512, 512);
        // Broadcast receiver
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(RegisterStartProgressActivity.SCAN_COMPLETE);
        // Registration.sendBroadcastScanComplete sends on the same LocalBroadcastManager, so a scan
        // that finishes before this call is not seen by this screen.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        SdkLogger.logDebug(tag, "Broadcast Create");
        // Shown after the receiver is registered and kept in a field, so onDestroy can dismiss it.
        progressDialog = ProgressHudDialog.showProgressHud(this, "Loading...", true, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy relies on progressDialog having been set in onCreate. It dismisses the HUD
        // only while it is still showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // LocalBroadcastManager.getInstance returns one instance per application, so this
        // unregisters from the same manager onCreate registered with.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(mBroadcastReceiver);
        SdkLogger.logDebug(TAG, "Unregister Broadcast");
    }
}
