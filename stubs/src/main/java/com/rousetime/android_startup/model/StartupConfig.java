// Stand-in for the android-startup library's settings (not served here): the log level and how
// long await() waits for the start-ups it waits on, in milliseconds.
package com.rousetime.android_startup.model;

public final class StartupConfig {
    public final LoggerLevel loggerLevel;
    public final long awaitTimeout;

    public StartupConfig(LoggerLevel loggerLevel, long awaitTimeout) {
        this.loggerLevel = loggerLevel;
        this.awaitTimeout = awaitTimeout;
    }
}
