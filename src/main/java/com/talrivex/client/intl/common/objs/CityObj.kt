/*
 * Mutable serializable address record. Every field is a nullable String that starts as an empty
 * string, so an unset field reads as "" unless a caller assigns null.
 */
package com.talrivex.client.intl.common.objs

import java.io.Serializable

class CityObj : Serializable {
    var provinceName: String? = ""                                   //省份
    var cityName: String? = ""                                       //城市
    var formattedAddress: String? = ""                               //格式化的地址（大楼+街道+区+城市+省份）
    var neighborhood: String? = ""                                   //大楼
    var country: String? = ""                                        //国家
    var district: String? = ""                                       //区域
    var postalCode: String? = ""                                     //邮编
    var placeId: String? = ""                                        //地图的placeID
    var mid: String? = ""                                            //country的ID
    var countryMid: String? = ""                                     //同mid(X)
    var zoneCode: String? = ""                                       //同邮编(X)
    var tenant: String? = ""                                         //租户
    /**
     * Coordinates are stored as strings, unlike LatLng's doubles, so callers must parse them and
     * handle empty or malformed text before using them as numbers.
     */
    var longitude: String? = ""                                      //经度
    var latitude: String? = ""                                       //纬度
}
