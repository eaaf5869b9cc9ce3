package com.caldefen.android.vguard;

/**
 * The kinds of over-the-air update V-Guard fetches from its server.
 */
public enum OTAUpdateCheck {
    SIGNATURE,
    PROFILE,
    FIRMWARE
}
