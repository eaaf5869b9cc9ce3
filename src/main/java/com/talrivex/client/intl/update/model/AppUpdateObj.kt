/*
 * Serializable update-check result: whether an update exists or is forced, plus version, tenant
 * code, address and prompt text.
 */
package com.talrivex.client.intl.update.model

import java.io.Serializable

class AppUpdateObj : Serializable {
    var force = false //是否强制更新
    var upgrade = false //有无更新
    var latestVersion: String? = null //最新版本
    var tenantCode: String? = null //租户code
    var address: String? = null //地址
    var msg: String? = null //更新提示
}
