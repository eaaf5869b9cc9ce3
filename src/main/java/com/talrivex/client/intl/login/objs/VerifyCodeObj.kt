/*
 * Serializable value object pairing an integer remain with a message string.
 */
package com.talrivex.client.intl.login.objs

import java.io.Serializable

data class VerifyCodeObj(
    val remain: Int,
    val msg: String
) : Serializable
