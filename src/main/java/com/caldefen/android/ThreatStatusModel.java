package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Threat report payload. fullList and customerId are serialized as integers.
 */
public final class ThreatStatusModel {

    @FieldAlias("c_hash")
    public String cHash;
    @FieldAlias("p_hash")
    public String pHash;
    @FieldAlias("device_id")
    public String deviceId;
    @FieldAlias("full_list")
    public int fullList;
    @FieldAlias("threat_info")
    public ThreatInfo threatInfo;
    @FieldAlias("customer_id")
    public int customerId;

}
