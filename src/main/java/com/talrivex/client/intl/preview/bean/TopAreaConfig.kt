/*
 * Serializable display strings for the top area, all four empty by default.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

/**
 * 预览顶部区域配置信息
 */
class TopAreaConfig : Serializable {
    var selectionDesc = ""
    var baristaDesc = ""
    var pickUpTime = ""
    var deliveryDesc = ""
}
