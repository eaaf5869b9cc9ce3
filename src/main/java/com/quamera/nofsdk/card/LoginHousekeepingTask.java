/*
 * Housekeeping step that asks TaskManager to run an application login. On success and failure
 * alike, it records the current time in HCEConfiguration as the last login housekeeping time.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.netspay.api.HCEConfiguration;
import com.zalnovex.netspay.task.TaskManager;

public class LoginHousekeepingTask implements HousekeepingTask {

    @Override
    public void execute() {

        TaskManager.getInstance().applicationLogin(new StatusCallback() {
            @Override
            public void success(Object userData) {
                // The login result itself is discarded; only the timestamp is stored.
                HCEConfiguration.setLastApplicationLoginHouseKeeping(System.currentTimeMillis());
            }

            @Override
            public void failure(Object userData) {
                // A failed login is timestamped too.
                HCEConfiguration.setLastApplicationLoginHouseKeeping(System.currentTimeMillis());
            }
        });
    }
}
