/*
 * Housekeeping step that trims the stored transaction log to the count saved under
 * MAX_TRANS_LOG_TO_KEEP in the "HCESDK_CONFIG" preferences, or to 10 when that key is absent.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.orm.DB;


public class TransactionLogTrimTask implements HousekeepingTask {
    private static final String TAG = "com.quamera.nofsdk.o.o";

    @Override
    public void execute() {

        try {
            // Mode 0 is Context.MODE_PRIVATE.
            int max_trans_to_keep = AppContextHolder.instance.context.getSharedPreferences("HCESDK_CONFIG", 0).getInt("MAX_TRANS_LOG_TO_KEEP", 10);
            DB.getInstance().truncateTransactionTable(max_trans_to_keep);
        } catch (Exception e) {
            // Any failure, such as an uninitialised database or null context, is only logged, and
            // housekeeping carries on.
            SdkLogger.logError(TAG, "Exception in executing the truncated trans history "+e.getMessage());
        }
    }
}
