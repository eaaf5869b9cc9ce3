/*
 * Serializable data class holding one delivery address: location text, coordinates stored as
 * strings, contact details and integer flags, all nullable.
 */
package com.talrivex.client.intl.menu.shopbean

import java.io.Serializable

data class AddressBean(
    var address: String?,
    var addressNo: String?,
    var areaCode: String?,
    var city: String?,
    var contacts: String?,
    var district: String?,
    var houseNo: String?,
    var isDefault: Int?,
    var latitude: String?,
    var longitude: String?,
    var phoneNo: String?,
    var province: String?,
    var sex: Int?,
    var tag: Int?,
    var tenant: String?,
    var type: Int?,
    var userNo: String?
) : Serializable {
    /**
     * Prints every constructor property in the same name=value form a data class would produce by
     * default.
     */
    override fun toString(): String {
        return "AddressBean(address=$address, addressNo=$addressNo, areaCode=$areaCode, city=$city, contacts=$contacts, district=$district, houseNo=$houseNo, isDefault=$isDefault, latitude=$latitude, longitude=$longitude, phoneNo=$phoneNo, province=$province, sex=$sex, tag=$tag, tenant=$tenant, type=$type, userNo=$userNo)"
    }
}
