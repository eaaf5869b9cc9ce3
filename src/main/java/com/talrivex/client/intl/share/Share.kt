/*
 * Holds share details as mutable serializable fields that default to zero or null, so callers set
 * only the fields they need.
 */
package com.talrivex.client.intl.share

import java.io.Serializable

class Share:Serializable{
    var id:Int = 0
    var url:String? = null
    var icon:Int = 0
    /**
     * 活动ID
     */
    var elementId:String? = null
    /**
     * 活动类型
     */
    var elementType:String? = null
    /**
     * 活动标题
     */
    var elementName:String? = null
    /**
     * 分享渠道
     */
    var sharingChannel:Int? = null

    var screenName:String? = null

    var text: String? = null

}
