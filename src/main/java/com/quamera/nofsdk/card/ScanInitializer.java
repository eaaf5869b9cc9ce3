/*
 * Starts VGuard initialization or a VGuard scan, waits for it on a worker thread, then calls back.
 * Both paths use the shared static SyncBase.STAT and treat 0 as still pending. They poll it every
 * 100 ms for up to 120 seconds and record a "Time Out" error through NofService if it is still 0.
 * The callback is invoked in either case.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quamera.nofsdk.request.NofService;
import com.quamera.nofsdk.request.SyncBase;
import com.quamera.nofsdk.request.VGuardService;

import java.util.ArrayList;
import java.util.Arrays;

public class ScanInitializer {

    public void scanWithPreviousJobs(SyncBase syncBase, VoidCallback callback ) {
        DebugLog.log("com.quamera.nofsdk.o.i1","><>< Scan with PREV JOBS = "+ SyncBase.isVGuardScanRun);
        long start = System.currentTimeMillis();
        new Thread(() -> {
            // Starts a scan only while isVGuardScanRun is false. When it is true STAT is not
            // reset, so a nonzero value left by an earlier run ends the wait at once.
            if(!SyncBase.isVGuardScanRun) {
                SyncBase.STAT = 0;
                VGuardService.onActivityResumed(syncBase);
            }
            while (SyncBase.STAT == 0 && (System.currentTimeMillis() - start < 120000)) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                DebugLog.log("com.quamera.nofsdk.o.i1","scan SyncBase STAT = " + SyncBase.STAT);
            }
            if (SyncBase.STAT == 0)
                NofService.setErrorDetected(new ArrayList<String>(Arrays.asList("Time Out")));
            DebugLog.log("com.quamera.nofsdk.o.i1","><>< Scan with PREV JOBS RESPONSE ");
            // Runs on the worker thread, not the main thread, whether or not the wait timed out.
            callback.invoke();
        }).start();
    }

    public static void initializeVGuard(Context context ) {
        SyncBase.isVGuardScanRun = true;
        VGuardService.initialize(context);
    }

    public void initialize(Context context, VoidCallback callback) {
        DebugLog.log("com.quamera.nofsdk.o.i1","><>< Initialize");
        // STAT is cleared on the calling thread before the worker starts, so the loop below does
        // not see a value left by an earlier run.
        SyncBase.STAT = 0;
        long start = System.currentTimeMillis();
        new Thread(() -> {
            // VGuard has to be initialized on the main thread
            new Handler(Looper.getMainLooper()).post(() -> initializeVGuard(context));
            String syncBaseSTAT = "><>< Initialize stat = " + SyncBase.STAT;
            DebugLog.log("com.quamera.nofsdk.o.i1", syncBaseSTAT);
            while (SyncBase.STAT == 0 && (System.currentTimeMillis() - start < 120000)) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                syncBaseSTAT = "SyncBase STAT = " + SyncBase.STAT;
                DebugLog.log("com.quamera.nofsdk.o.i1", syncBaseSTAT);
            }
            if (SyncBase.STAT == 0)
                NofService.setErrorDetected(new ArrayList<>(Arrays.asList("Time Out")));
            DebugLog.log("com.quamera.nofsdk.o.i1","><>< Initialize Response "+SyncBase.STAT);
            callback.invoke();
        }).start();
    }

}
