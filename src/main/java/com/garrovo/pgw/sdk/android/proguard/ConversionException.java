package com.garrovo.pgw.sdk.android.proguard;

/**
 * A body could not be read into its model.
 */
public final class ConversionException extends Exception {
    public ConversionException(Throwable cause) {
        super(cause);
    }
}
