package com.caldefen.android;

import android.content.Intent;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;
import com.caldefen.android.vguard.VGuardBroadcastReceiver;

import java.util.ArrayList;

/**
 * Turns each threat list a scan produces into a SCAN_COMPLETE broadcast of the engine, with the
 * threats as {@link BasicThreatInfo}s under SCAN_COMPLETE_RESULT.
 */
public final class ThreatListDispatcher implements ThreatListCallback {

    public final VGuardCore core;

    public ThreatListDispatcher(VGuardCore core) {
        this.core = core;
    }

    @Override
    public void onResult(ArrayList threatList, String taskId) {
        ArrayList<BasicThreatInfo> result = new ArrayList<>();
        for (Object threat : threatList) {
            if (threat instanceof ThreatInfo2) {
                result.add(((ThreatInfo2) threat).toBasicThreatInfo());
            } else if (threat instanceof BasicThreatInfo) {
                result.add((BasicThreatInfo) threat);
            }
        }
        Intent intent = new Intent(VGuardBroadcastReceiver.ACTION_SCAN_COMPLETE);
        intent.putParcelableArrayListExtra(VGuardBroadcastReceiver.SCAN_COMPLETE_RESULT, result);
        VGuardCore.setScanComplete(core, true);
        VGuardCore.sendIntent(core, intent);
    }
}
