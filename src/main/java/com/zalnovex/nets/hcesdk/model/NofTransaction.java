package com.zalnovex.nets.hcesdk.model;

import com.zalnovex.nets.hcesdk.orm.database.NofTransactionData;

/** Flat copy of one card-on-file transaction row. */
public class NofTransaction extends Transaction {

    public NofTransaction(NofTransactionData data) {
        super(data);
    }
}
