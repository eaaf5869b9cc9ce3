/*
 * Plain holder for a duration and its start and end times.
 */
package com.caldefen.android;

public final class RequestOptions {
    public long duration;
    public long startTime;
    public long endTime;
}
