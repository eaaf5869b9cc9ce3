/*
 * Receives status messages at four levels, one method for each: debug, error, info and warning.
 */
package com.caldefen.android;

public interface UpdateListener {
    void onDebug(String message);

    void onError(String message);

    void onInfo(String message);

    void onWarning(String message);
}
