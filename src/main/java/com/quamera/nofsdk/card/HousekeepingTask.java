/*
 * Unit of housekeeping work that HousekeepingManager runs on its background thread.
 */
package com.quamera.nofsdk.card;

public interface HousekeepingTask {

    public void execute();
}
