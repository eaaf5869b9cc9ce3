/*
 * Check-fund-availability request built on CFABase. Both constructors set transaction type 81 and
 * the log tag, and invoke runs the base request flow unchanged.
 */
package com.quamera.nofsdk.request;

import com.quamera.nofsdk.exception.ServiceNotInitializedException;

public class CheckFundAvailability extends CFABase {
    public CheckFundAvailability(String eWalletId) {
        super(eWalletId);
        this.txnType = "81";
        TAG = CheckFundAvailability.class.getName();
    }

    public CheckFundAvailability(String eWalletId, String txnID, String payloadData){
        super(eWalletId, txnID, payloadData);
        this.txnType = "81";
        TAG = CheckFundAvailability.class.getName();
    }

    @Override
    public void invoke(final StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        super.invoke(callback);
    }
}
