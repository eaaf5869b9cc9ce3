/*
 * Immutable serializable account record. userNo and type are required, and the other fields fall
 * back to empty strings, -1 or false when omitted.
 */
package com.talrivex.client.intl.common.objs

import java.io.Serializable

data class AccountObj(
    val userNo:String,
    val type:Int,
    val maskPhoneNo:String? = "",
    val areaCode:String? = "",
    val isNewRegistered:Boolean = false,
    // 注册登录渠道id
    val origin: Int? = -1,
    // 会员状态
    val status: Int? = -1,
    // 租户id
    val tenant: String? = "",
    val isBindPhone: Int? = -1,
):Serializable
