/*
 * Maps each OTAUpdateCheck ordinal to a case number from 1 to 3 for switch dispatch; constants not
 * listed keep 0.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.OTAUpdateCheck;

public final class OtaUpdateCheckSwitchMap {
    public static final int[] $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck = new int[OTAUpdateCheck.values().length];

    static {
        // Ignoring NoSuchFieldError leaves a slot at 0 when a constant is missing at runtime,
        // instead of failing class initialization.
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.SIGNATURE.ordinal()] = 1;
        } catch (NoSuchFieldError _ex) {
        }
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.PROFILE.ordinal()] = 2;
        } catch (NoSuchFieldError _ex2) {
        }
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.FIRMWARE.ordinal()] = 3;
        } catch (NoSuchFieldError _ex3) {
        }
    }
}
