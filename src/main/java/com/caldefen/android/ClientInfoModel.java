package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Client identity fields, serialized under the snake_case aliases.
 */
public final class ClientInfoModel {

    @FieldAlias("misc_info")
    public String miscInfo;
    @FieldAlias("device_id")
    public String deviceId;
    @FieldAlias("customer_id")
    public String customerId;

}
