/*
 * Debit request built on CFABase. Both constructors set transaction type 00 and the log tag, and
 * invoke defers to the base flow, so that type code is its only difference from the other CFABase
 * requests.
 */
package com.quamera.nofsdk.request;

import com.quamera.nofsdk.exception.ServiceNotInitializedException;

public class Debit extends CFABase {
    public Debit(String eWalletID) {
        super(eWalletID);
        this.txnType = "00";
        TAG = Debit.class.getName();
    }

    public Debit(String eWalletID, String txnID, String payloadData){
        super(eWalletID, txnID, payloadData);
        this.txnType = "00";
        TAG = Debit.class.getName();
    }


    /**
     * Invokes a Debit Transaction
     *
     * @throws ServiceNotInitializedException Thrown when the NOFService was not initialized properly
     */
    @Override
    public void invoke(final StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        super.invoke(callback);
    }
}
