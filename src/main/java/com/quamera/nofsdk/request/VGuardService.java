/*
 * Wraps the VGuard threat-scanning library in a process-wide singleton. initialize creates the
 * instance, then either adopts an existing VGuard or builds one, and in both cases registers a
 * local broadcast receiver. That receiver updates state shared with NofService and SyncBase:
 * VOS_READY sets up the manager and lifecycle hook, each SCAN_COMPLETE updates the threat fields,
 * and the second scan after a reset marks the library initialized, merges threats and sets
 * SyncBase.STAT to 1. Requests call onActivityResumed to reset the count and start a scan, then
 * onActivityPaused when done. Library exceptions, setup failures and permission problems add codes
 * to NofService's error list and set STAT to 1.
 */
package com.quamera.nofsdk.request;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamera.nofsdk.card.SdkLogger;
import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;
import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.PermissionResultCallback;
import com.caldefen.android.support.permission.VGuardPermissionManager;
import com.caldefen.android.vguard.ActivityLifecycleHook;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.caldefen.android.vguard.VGExceptionHandler;
import com.caldefen.android.vguard.VGuard;
import com.caldefen.android.vguard.VGuardBroadcastReceiver;
import com.caldefen.android.vguard.VGuardFactory;
import com.caldefen.android.vguard.VGuardLifecycleHook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own exception handler and permission callback, so library errors and permission
 * answers come back into this class.
 */
public class VGuardService extends Application implements VGExceptionHandler, PermissionResultCallback {
    public static final String TAG = VGuardService.class.getName();

    /**
     * Set by initialize and cleared by clearVos; the static methods dereference it directly.
     */
    public static VGuardService instance = null;
    public VGuard vGuardMgr;
    public Hashtable<Integer, VGuardBroadcastReceiver> receivers;
    public VGuardBroadcastReceiver broadcastRvcr;
    public VGuardLifecycleHook hook;
    /**
     * Counts SCAN_COMPLETE broadcasts since the last onActivityResumed; the values 1 and 2 select
     * what the receiver does.
     */
    public int scanCount = 0;
    /**
     * Notified once for each completed scan.
     */
    public SyncBase syncListener;
    /**
     * Static and used for every LocalBroadcastManager lookup; each construction overwrites it.
     */
    public static Context appContext;

    /**
     * Message "20050" is only logged. Any other message is added to the error list and sets STAT
     * to 1. Unless the message is "20035", the manager is destroyed and the receiver and hook are
     * dropped, so a later initialize finds vGuardMgr null and sets the library up again.
     */
    @Override
    public void handleException(Exception ex) {
        SdkLogger.logDebug(TAG, "=== V-KEY handleException === : " + ex.getMessage());
        
        if (ex.getMessage().equals("20050"))//ignore when virtual device (emulator)
        {
            SdkLogger.logDebug(TAG, "=== V-KEY handleException === : "+ex.getMessage()+" - Emulator detected ");
        }
        else
        {
            (NofService.getErrorDetected()).add(ex.getMessage());

            if (vGuardMgr != null && !ex.getMessage().equals("20035")) {
                vGuardMgr.destroy();
                vGuardMgr = null;
                if (broadcastRvcr != null) {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(broadcastRvcr);
                }
                broadcastRvcr = null;
                hook = null;
            }

            SyncBase.STAT=1;
        }



    }//end of handleException

    public VGuardService(Context applicationContext) {
        appContext = applicationContext;
    }

    public static VGuardService getINSTANCE() {
        return instance;
    }

    /**
     * Returns a new empty list, so the size check in initialize is false and setup proceeds
     * directly.
     */
    public static List<String> getMissingPermissions() {
        return new ArrayList<>();
    }


    /**
     * Creates the singleton only once. If vGuardMgr is already set, it does nothing further.
     */
    public static void initialize(Context applicationContext) {

        if (instance == null) {
            SdkLogger.logDebug(TAG, "=== initialize New ===");

            instance = new VGuardService(applicationContext);
        }
        List<String> missingPermission = VGuardService.getMissingPermissions();
        if (missingPermission.size() > 0) {
            String[] permissions = missingPermission.toArray(new String[0]);

            // Scanning is paused before asking for permissions; the answer comes back through
            // onResult(PermissionResponse).
            VGuardService.onActivityPaused();

            VGuardPermissionManager.requestPermission(applicationContext, permissions, instance);

        } else {

            VGuard vGuard = VGuardFactory.getInstance();

            //call setupGuard only if it is null, no need call anymore if it is exist
            if (VGuardService.instance.vGuardMgr == null) {
                if (vGuard != null) {
                    // Reuses the factory's existing instance, registers a fresh receiver and
                    // requests a scan, without going through setupVGuard.
                    SdkLogger.logDebug(TAG, "VGuard initialize with Exisiting");
                    VGuardService.instance.vGuardMgr = vGuard;

                    VGuardService.instance.initializeBroadcast();

                    vGuard.requestScan();
                } else {
                    // Fields are cleared before setup so no stale receiver map or hook survives.
                    VGuardService.instance.receivers = null;
                    VGuardService.instance.vGuardMgr = null;
                    VGuardService.instance.hook = null;
                    VGuardService.getINSTANCE().setupVGuard();
                }
            }
        }


    }


    private void setupVGuard() {
        SdkLogger.logDebug(TAG, "=== V-KEY setupVGuard Start ===");

        new Hashtable<Integer, VGuardBroadcastReceiver>();


        // Resets the error list and threat fields before the library is built, so values from an
        // earlier run are not kept.
        NofService.setErrorDetected(new ArrayList<>());

        NofService.setThreatClass("");
        NofService.setThreatName("");
        NofService.setThreatInfo("");


        // The receiver is registered before the library is built, so broadcasts sent during that
        // build can be received.
        initializeBroadcast();

        //// Instantiate the VGuard library
        try {
            VGuardFactory.Builder configuration = new VGuardFactory.Builder();
            // Debug mode follows NofService's logging flag. Registering this instance as the
            // handler routes library errors to handleException.
            configuration.setDebugable(NofService.isLogging())
                    .setAllowsArbitraryNetworking(true)
                    .setVGExceptionHandler(this);

            // The returned object is not kept; vGuardMgr is filled later from
            // VGuardFactory.getInstance when VOS_READY arrives.
            new VGuardFactory().getVGuard(appContext, configuration);
            SdkLogger.logDebug(TAG, "=========================================================== setupVGuard == OK ");
        } catch (Exception ue) {
            SdkLogger.logDebug(TAG, "=== V-KEY Exception === " + ue.getMessage());

            NofService.getErrorDetected().add("9988");
            SyncBase.STAT = 1;
        } catch (UnsatisfiedLinkError error) {
            SdkLogger.logDebug(TAG, "=== V-KEY UnsatisfiedLinkError === " + error.getMessage());
            NofService.getErrorDetected().add("9980");
            SyncBase.STAT = 1;
        }

        SdkLogger.logDebug(TAG, "=== V-KEY setupVGuard End ===");
    }


    /**
     * Builds a new receiver and replaces the previous one, so only one receiver handles the five
     * actions registered below.
     */
    private void initializeBroadcast() {
        VGuardBroadcastReceiver previousRvcr = broadcastRvcr;
        broadcastRvcr = new VGuardBroadcastReceiver(null) {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                super.onReceive(ctx, intent);
                SdkLogger.logDebug(TAG, "=== V-KEY onReceive === : " + intent.getAction());


                if ("vkey.android.vguard.PROFILE_LOADED".equals(intent.getAction())) {

                }

                if ("vkey.android.vguard.VOS_READY".equals(intent.getAction())) {

                    // get the resultCode from the action VOS_READY
                    long returnCode = intent.getLongExtra("vkey.android.vguard.FIRMWARE_RETURN_CODE", 0);
                    SdkLogger.logDebug(TAG, "[VOS_READY] " + returnCode);

                    // if there is no error detected on VOS_READY, then create the ActivityLifecycleHook
                    if (returnCode >= 0 && vGuardMgr == null) {
                        SdkLogger.logDebug(TAG, "=== setup vGuardMgr");
                        vGuardMgr = VGuardFactory.getInstance();
                        hook = new ActivityLifecycleHook(vGuardMgr);
                    }

                    // emulator is detected
                    if (returnCode == -1039L) {
                        (NofService.getErrorDetected()).add(returnCode);
                        SdkLogger.logDebug(TAG, "[VOS_READY] emulator detected");

                    }

                    // anti-debugging is detected
                    if (returnCode == -1021L) {
                        (NofService.getErrorDetected()).add(returnCode);
                        SdkLogger.logDebug(TAG, "[VOS_READY] isDebugger detected");

                    }
                }

                if ("vkey.android.vguard.SCAN_COMPLETE".equals(intent.getAction())) {
                    // Only the first and second scans after onActivityResumed take the special
                    // branches below.
                    VGuardService.instance.scanCount++;

                    // The troubleshooting id is stored upper-cased, and only when it is non-empty.
                    if (vGuardMgr != null && vGuardMgr.getTroubleshootingId() != null && !"".equalsIgnoreCase(vGuardMgr.getTroubleshootingId())) {
                        SdkLogger.logDebug(TAG, "=== V-KEY getTroubleshootingId === : " + vGuardMgr.getTroubleshootingId());
                       NofService.setTroubleshootingId(vGuardMgr.getTroubleshootingId().toUpperCase());
                    }

                    ArrayList<BasicThreatInfo> resultList = intent.getParcelableArrayListExtra("vkey.android.vguard.SCAN_COMPLETE_RESULT");

                    // VGuard not set up by the first scan: report the VOS as locked
                    if(vGuardMgr == null && VGuardService.instance.scanCount ==1)
                    {
                        SdkLogger.logDebug(TAG, "=== VGuard is null === ");
                        // The placeholder entry makes a scan without a manager count as a threat,
                        // so it is stored like any other.
                        resultList.add(new BasicThreatInfo("-1", "VOS Locked", "Unable to load"));
                    }

                    // Each threat is flattened to "class,name,info". NofService's single threat
                    // fields end up holding the last entry; for a list [A, B], B's values remain.
                    String[] detectedThreats = new String[resultList.size()];
                    int index = 0;
                    for (final BasicThreatInfo threat : resultList) {
                        String detectedThreat =  threat.toString();
                        SdkLogger.logDebug(TAG, "=== V-KEY detectedThreats === : " + detectedThreat);

                        NofService.setThreatClass(threat.getThreatClass());
                        NofService.setThreatName(threat.getThreatName());
                        NofService.setThreatInfo(threat.getThreatInfo());
                        detectedThreats[index] = threat.getThreatClass()+","+threat.getThreatName()+","+threat.getThreatInfo();

                        index ++ ;
                    }

                    if(syncListener != null)   {
                        SdkLogger.logDebug(TAG, "onScanCompleted()");

                        // The listener is notified once per completed scan, with or without threats.
                        syncListener.onScanCompleted("COMPLETED");
                    }

                    //first scan found threats: store them
                    if (VGuardService.instance.scanCount == 1 && !resultList.isEmpty()) {
                        // The first scan's threats are stored now and merged with the second
                        // scan's threats later.
                        NofService.setThreatClassNameInfo(detectedThreats);

                        for(int i =0; i < NofService.getThreatClassNameInfo().length;i++)
                        {
                            // The limit -1 keeps trailing empty fields, so "c,n," splits into
                            // ["c", "n", ""] and tokens[2] exists.
                            String[] tokens = detectedThreats[i].split(",", -1);
                            SdkLogger.logDebug(TAG, "Class:"+tokens[0]+",name:"+tokens[1]+",Info:"+tokens[2]);
                        }
                    }

                    SdkLogger.logDebug(TAG, "=== scan_completed : " + VGuardService.instance.scanCount);
                    //if scan completed with no threats
                    if (VGuardService.instance.scanCount == 1 && resultList.isEmpty()) {
                        NofService.setThreatClass("");
                        NofService.setThreatName("");
                        NofService.setThreatInfo("");
                        NofService.setThreatClassNameInfo(null);//reset to null if clean
                    }

                    // On the second scan, threats from both scans are merged in a set so
                    // duplicates collapse. For example, first ["a,b,c"] and second ["a,b,c",
                    // "d,e,f"] give two entries. If the set is empty, the stored value is left
                    // unchanged. Scans after the second skip this bookkeeping.
                    if (VGuardService.instance.scanCount == 2) {
                        NofService.setVkeyInitialized(true);
                        NofService.setErrorDetected(new ArrayList<>());

                        Set<String> existingData = (NofService.getThreatClassNameInfo() != null)? new HashSet(Arrays.asList(NofService.getThreatClassNameInfo())) : new HashSet<String>();

                        for(int i=0;i<detectedThreats.length;i++) {
                            existingData.add(detectedThreats[i]);
                        }
                        //if overall scan has threats
                        if(existingData.size() > 0) {
                            NofService.setThreatClassNameInfo(existingData.toArray(new String[0]));
                        }
                        // These two flags mark the end of the scan cycle for SyncBase.
                        SyncBase.isVGuardScanRun = false;
                        SyncBase.STAT = 1; //scan ended

                        SdkLogger.logDebug(TAG, "=== scan end ==="+VGuardService.instance.scanCount);

                    }

                    SdkLogger.logDebug(TAG, "=== NofService.getThreatClass(): " + NofService.getThreatClass());
                    SdkLogger.logDebug(TAG, "=== NofService.getThreatName(): " + NofService.getThreatName());
                    SdkLogger.logDebug(TAG, "=== NofService.getThreatInfo(): " + NofService.getThreatInfo());
                }

                if ("vkey.android.vguard.status".equals(intent.getAction())) {
                }
            }
        };

        // Register to local broadcast
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(appContext);
        // Unregistering the old receiver first avoids handling each broadcast twice.
        if (previousRvcr != null) {
            mgr.unregisterReceiver(previousRvcr);
        }
        mgr.registerReceiver(broadcastRvcr, new IntentFilter("vkey.android.vguard.VOS_READY"));
        mgr.registerReceiver(broadcastRvcr, new IntentFilter("vkey.android.vguard.PROFILE_LOADED"));
        mgr.registerReceiver(broadcastRvcr, new IntentFilter("vkey.android.vguard.SCAN_COMPLETE"));
        mgr.registerReceiver(broadcastRvcr, new IntentFilter("vkey.android.vguard.Finish"));
        mgr.registerReceiver(broadcastRvcr, new IntentFilter("vkey.android.vguard.intent.action.VGUARD_STATUS"));

    } //end of initializeBroadcast

    /**
     * The first statement dereferences instance, so initialize must have run. Resetting the count
     * and STAT to 0 makes the next two SCAN_COMPLETE broadcasts count as 1 and 2. A scan is
     * requested only when a manager exists.
     */
    public static void onActivityResumed(SyncBase listener) {
        VGuardService.instance.syncListener = listener;
        VGuardService.instance.scanCount = 0;
        SyncBase.STAT = 0;

        SdkLogger.logDebug(TAG, "=== onActivityResumed Start ===");

        if (VGuardService.instance != null && VGuardService.instance.vGuardMgr != null) {
            SdkLogger.logDebug(TAG, "=== vGuardMgr.onResume(hook) ===");
            VGuardService.instance.vGuardMgr.requestScan();
        }

        SdkLogger.logDebug(TAG, "=== onActivityResumed end === " + VGuardService.instance.scanCount);
    }

    /**
     * Passes the hook created on VOS_READY to onPause. If the manager or hook is missing, nothing
     * happens.
     */
    public static void onActivityPaused() {
        SdkLogger.logDebug(TAG, "=== onActivityPaused Start ===");

        if (VGuardService.instance != null && VGuardService.instance.vGuardMgr != null && VGuardService.instance.hook != null) {
            SdkLogger.logDebug(TAG, "=== vGuardMgr.onPause(hook) ===");
            VGuardService.instance.vGuardMgr.onPause(VGuardService.instance.hook);
        }
        SdkLogger.logDebug(TAG, "=== onActivityPaused End ===");
    }

    /**
     * Acts only when a manager exists. It resets trusted storage, destroys the manager,
     * unregisters the receiver and clears the singleton, so the next initialize builds everything
     * again.
     */
    public void clearVos() {

        if (vGuardMgr != null) {
            vGuardMgr.resetVOSTrustedStorage();
            vGuardMgr.destroy();
            vGuardMgr = null;
            if (broadcastRvcr != null) {
                LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(appContext);
                mgr.unregisterReceiver(broadcastRvcr);
                broadcastRvcr = null;
            }
            instance = null;
        }

    }

    /**
     * A permission-manager error records "200051" and also reports it through
     * NofService.initFailure.
     */
    @Override
    public void onError(String message) {
        SyncBase.STAT = 1;
        NofService.getErrorDetected().add("200051");
        NofService.initFailure("200051");
    }

    /**
     * A denial records "200051" and sets STAT to 1. A grant runs setupVGuard on the singleton.
     */
    @Override
    public void onResult(PermissionResponse permissionResponse) {
        if (!permissionResponse.isGranted()) {
            SyncBase.STAT = 1;
            NofService.getErrorDetected().add("200051");
        } else {
            instance.setupVGuard();
        }
    }
}
