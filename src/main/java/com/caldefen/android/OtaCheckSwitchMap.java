/*
 * Fills a table once, in the static initializer, that maps positions to the case numbers 1 to 3
 * for the FIRMWARE, SIGNATURE and PROFILE constants of OTAUpdateCheck. Each slot is a fixed index
 * (FIRMWARE 2, SIGNATURE 0, PROFILE 1). If a constant is absent, NoSuchFieldError is swallowed and
 * that slot stays 0.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.OTAUpdateCheck;

// Maps OTAUpdateCheck constants to switch case labels.
public final class OtaCheckSwitchMap {
    /**
     * Sized by values().length; fewer than three constants makes the initializer throw.
     */
    public static final int[] $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck = new int[OTAUpdateCheck.values().length];

    static {
        try {
            OTAUpdateCheck check = OTAUpdateCheck.FIRMWARE;
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OTAUpdateCheck check = OTAUpdateCheck.SIGNATURE;
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OTAUpdateCheck check = OTAUpdateCheck.PROFILE;
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
