/*
 * Defines the sink for per-request network status records; implementers receive a nullable
 * NetStatusObj through report.
 */
package com.talrivex.client.platform.networking

import java.io.Serializable

/**
 * 收集网络请求的状态数据
 */
interface NetMonitor {
    fun report(status: NetStatusObj?)

    /**
     * Every metric here is held as a String except isCache, and Serializable lets the whole record
     * be serialized.
     */
    class NetStatusObj(
        var connectTime:String,
        var dnsTime:String,
        var tlsTime:String,
        var readTime:String,
        var requestTime:String,
        var upHeaderSize:String,
        var upBodySize:String,
        var downHeaderSize:String,
        var downBodySize:String,
        var requestUrl:String,
        var code:String,
        var allTime:String,
        var apiCode:String,
        var businessCode:String,
        var apiMsg:String,
        var isCache: Int
    ) : Serializable
}
