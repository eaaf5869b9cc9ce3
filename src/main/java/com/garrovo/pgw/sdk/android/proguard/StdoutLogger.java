/*
 * A logger that prints each message as one line on standard output.
 */
package com.garrovo.pgw.sdk.android.proguard;

final class StdoutLogger implements Logging.Logger {
    public StdoutLogger() {
    }

    @Override
    public final void log(String message) {
        System.out.println(message);
    }
}
