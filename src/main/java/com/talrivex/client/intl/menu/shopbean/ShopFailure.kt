package com.talrivex.client.intl.menu.shopbean

/** A failed store lookup: the answer's code, business code and message. */
data class ShopFailure(val code: Int, val busiCode: String, val msg: String)
