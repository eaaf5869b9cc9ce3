/*
 * Builds a transaction record for the nofTransaction table from a NOF sales notification, copying
 * just its ATC, card ID and issuer ID; null input leaves every field at its default.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.zalnovex.netspay.notification.NOFSalesNotification;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "nofTransaction")
public class NofTransactionData extends TransactionData {

    public NofTransactionData() {
        super();
    }

    public NofTransactionData(NOFSalesNotification inData) {
        super();
        if (inData != null) {
            setAtc(inData.getATC());
            setCardID(inData.getCardID());
            setIssuerID(inData.getIssuerID());
        }
    }
}
