// Stand-in for the android-startup library's log level (not served here).
package com.rousetime.android_startup.model;

public enum LoggerLevel {
    NONE, ERROR, DEBUG
}
