/*
 * Holds a shop's id, name, number, address, phone and string-typed coordinates; every field is
 * nullable and mutable.
 */
package com.talrivex.client.intl.order.detail.store.bean

import java.io.Serializable

data class StoreIngo(
    var shopId: Long?,
    var shopName: String?,
    var shopNumber: String?,
    var shopAddress: String?,
    var longitude: String?,
    var latitude: String?,
    var customerPhone: String?
) : Serializable
