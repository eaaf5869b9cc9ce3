/*
 * Image upload request: a business type plus a cid with a fixed default.
 */
package com.talrivex.client.intl.order.net

import java.io.Serializable

data class UpLoadImageReq(
    val bizType: Int,
    val cid: String = "210101",
) : Serializable
