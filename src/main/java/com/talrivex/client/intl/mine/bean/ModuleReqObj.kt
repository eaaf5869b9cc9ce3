/*
 * Request object whose tactic code is required at construction and whose version is optional.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

class ModuleReqObj(var tacticCode: String) : Serializable {
    var version: String? = null
}
