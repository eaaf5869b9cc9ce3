/*
 * Serializable push payload: an integer type, default 0, plus a nullable map entity.
 */
package com.talrivex.client.intl.common.objs

import java.io.Serializable

/**
 * 推送实体类
 */
class PushObj: Serializable {

    var type: Int = 0
    var entity: Map<String, Any>? = null
}
