// Stand-in for Firebase's transport runtime (com.google.android.datatransport:transport-runtime,
// not served here): why a log event was dropped.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    private LogEventDropped() {
    }

    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
