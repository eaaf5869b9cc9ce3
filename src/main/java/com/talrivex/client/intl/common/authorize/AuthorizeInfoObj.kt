/*
 * Serializable holder of optional authorization prompt fields, each defaulting to null.
 */
package com.talrivex.client.intl.common.authorize

import java.io.Serializable

class AuthorizeInfoObj(
    var isPop: Int? = null,
    var positionSource: Int? = null,
    var type: Int? = null,
    var img: String? = null,
    var tipText: String? = null,
    var buttonText: String? = null,
) : Serializable
