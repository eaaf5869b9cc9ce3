package com.quamera.nofsdk.card;

/**
 * Holds the sync key values; both are empty by default.
 */
public final class CardSyncKeys {

    /**
     * Shared mutable static values, empty until assigned elsewhere.
     */
    public static String SYNC_KEY_A = "";

    public static String SYNC_KEY_B = "";

}
