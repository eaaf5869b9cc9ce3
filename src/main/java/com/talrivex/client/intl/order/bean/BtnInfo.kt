/*
 * Holds, for one order, a show-or-hide flag and a label for each of seven actions. It is
 * Serializable, so the whole object can be passed along as one value.
 */
package com.talrivex.client.intl.order.bean

import java.io.Serializable

/**
 * Every field has a default, so an instance built with no arguments shows no action and has empty
 * labels.
 */
data class BtnInfo(val cancelFlag: Boolean = false,
                   val cancelDesc: String = "",
                   val payFlag: Boolean = false,
                   val payDesc: String = "",
                   val qrFlag: Boolean = false,
                   val qrDesc: String = "",
                   val againFlag: Boolean = false,
                   val againDesc: String = "",
                   val commentFlag: Boolean = false,
                   val commentDesc: String = "",
                   val invoiceFlag: Boolean = false,
                   val invoiceDesc: String = "",
                   val deleteFlag: Boolean = false,
                   val deleteDesc: String = "") : Serializable
