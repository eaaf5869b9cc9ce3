package com.talrivex.client.platform.networking

/**
 * The envelope of every answer: [code] 1 is success, [content] the data.
 */
class NetDataObj<T> {
    var code: Int = -1
    var busiCode: String? = null
    var msg: String? = null
    var content: T? = null
}
