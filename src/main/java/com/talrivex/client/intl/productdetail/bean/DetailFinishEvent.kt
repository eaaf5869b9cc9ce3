package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 * Description: 详情页finish事件
 */
class DetailFinishEvent:Serializable {
}
